/*
 * Checks MetaDataReader's two lookups under Robolectric: both give null while the manifest has no
 * meta-data, then the values once the shadow package manager holds them.
 */
package app.metadata

import android.os.Bundle
import app.client.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MetaDataReaderTest {

    @Test
    fun readsTheActivitysAndTheApplicationsMetaData() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The app's manifest declares no meta-data for MainActivity or the application.
        assertNull(MetaDataReader.getActivityMetaData(activity))
        assertNull(MetaDataReader.getApplicationMetaData())

        val app = activity.application
        // Edits the package info the shadow package manager answers from, so later lookups see the
        // added Bundles without reinstalling.
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        // single throws unless exactly one activity entry has MainActivity's name.
        info.activities!!.single { it.name == MainActivity::class.java.name }.metaData = Bundle().apply { putInt("days", 7) }
        info.applicationInfo!!.metaData = Bundle().apply { putString("channel", "test") }
        assertEquals(7, MetaDataReader.getActivityMetaData(activity)!!.getInt("days"))
        assertEquals("test", MetaDataReader.getApplicationMetaData()!!.getString("channel"))
        // Ends by calling idle, which must not throw.
        MetaDataReader.idle()
    }
}
