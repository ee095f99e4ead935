package ui

import com.soltenix.live.fragments.HomeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Moves the slide pager forward every 3 seconds, wrapping back to the first slide.
suspend fun slideAutoScroll(fragment: HomeFragment, slidesCount: Int, scope: CoroutineScope) {
    while (scope.isActive) {
        delay(3000L)
        val viewPager = fragment.binding.viewPager
        // Example: with 4 slides, item 3 wraps to 0 and item 1 moves to 2.
        val nextItem = if (viewPager.currentItem == slidesCount - 1) 0 else viewPager.currentItem + 1
        viewPager.currentItem = nextItem
    }
}
