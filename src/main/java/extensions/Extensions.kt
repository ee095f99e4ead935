package extensions

import androidx.fragment.app.Fragment
import com.soltenix.live.activities.MainActivity

/** The MainActivity that hosts [fragment]; throws when it is not attached to one. */
fun requireMainActivity(fragment: Fragment): MainActivity = fragment.requireActivity() as MainActivity
