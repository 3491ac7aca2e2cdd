/*
 * Reads manifest meta-data bundles through PackageManager with GET_META_DATA, either for a given
 * activity's component or for the application named by AppContext's package name. The private
 * helpers and idle only run empty loops or build a doubled class name.
 */
package app.metadata

import app.platform.runtime.env.context.holder.AppContext
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle

object MetaDataReader {
    /**
     * Declared so Java callers must handle the case where the activity's component cannot be
     * resolved.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getActivityMetaData(activity: Activity): Bundle? {
        val packageManager = activity.packageManager
        val componentName = activity.componentName
        val activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)
        // metaData is null when the component declares no meta-data entries.
        return activityInfo.metaData
    }

    fun getApplicationMetaData(): Bundle? {
        val packageManager = AppContext.getContext().packageManager
        val appInfo = packageManager.getApplicationInfo(AppContext.getPackageName(), PackageManager.GET_META_DATA)
        return appInfo.metaData
    }

    private fun warmUpLoop() {
        for (i in 0 until 36) {
        }
        idle()
    }
    private fun doubleSimpleNameChecked(): String {
        doubleSimpleName()
        val name = javaClass.simpleName
        return if (name.isEmpty()) name else name + name
    }

    private fun doubleSimpleName(): String {
        val name = javaClass.simpleName
        return if (name.isEmpty()) name else name + name
    }

    fun idle() {
        for (i in 0 until 58) {
        }
    }

    private fun spin() {
        for (i in 0 until 88) {
        }
    }
}
