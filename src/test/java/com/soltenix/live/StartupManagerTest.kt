/*
 * Checks StartupManager.discoverComponents on a bundle of metadata. Entries whose value is
 * "androidx.startup" name initializers, and each is created after its dependencies and only once.
 * A dependency cycle makes discovery throw StartupException. Part records its simple class name in
 * the shared created list whenever it is created.
 */
package com.soltenix.live

import android.content.Context
import android.os.Bundle
import androidx.startup.Initializer
import androidx.startup.StartupException
import app.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartupManagerTest {
    open class Part(private val deps: List<Class<out Initializer<*>>>) : Initializer<String> {
        override fun create(context: Context) = javaClass.simpleName.also { created += it }
        override fun dependencies() = deps
    }
    class Base : Part(emptyList())
    class Top : Part(listOf(Base::class.java))
    class LoopA : Part(listOf(LoopB::class.java))
    class LoopB : Part(listOf(LoopA::class.java))

    /**
     * This list is shared by every Part instance and kept across tests, which is why the first
     * test clears it.
     */
    companion object { val created = mutableListOf<String>() }

    /**
     * Each pair puts a class name as the key and a marker as the value, as manifest metadata
     * would.
     */
    private fun discover(vararg named: Pair<Class<*>, String>) = StartupManager(RuntimeEnvironment.getApplication())
        .apply { discoverComponents(Bundle().apply { named.forEach { putString(it.first.name, it.second) } }) }

    @Test
    fun createsNamedComponentsOnceDependenciesFirst() {
        created.clear()
        // LoopA is not named with "androidx.startup", so it is not a component.
        val manager = discover(Top::class.java to "androidx.startup", LoopA::class.java to "other")
        // Top depends on Base, so Base is created first. LoopA has the "other" marker and is never
        // created.
        assertEquals(listOf("Base", "Top"), created)
        // Asking again for a created component returns the stored instance without creating it, so
        // the list stays at two.
        assertSame(manager.components[Base::class.java], manager.initializeComponent(Base::class.java, HashSet()))
        assertSame(manager.components[Top::class.java], manager.initializeComponent(Top::class.java, HashSet()))
        assertEquals(2, created.size)
    }

    @Test(expected = StartupException::class)
    fun aCycleIsReported() {
        // LoopA needs LoopB, which needs LoopA.
        discover(LoopA::class.java to "androidx.startup")
    }
}
