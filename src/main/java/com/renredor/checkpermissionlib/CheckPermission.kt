/*
 * Checks runtime permissions for an activity and, when any is missing, shows a prompt whose Allow
 * button starts the matching system request. initialization must be called first, because every
 * check and request uses the stored activity and the lateinit field throws until it is set. Each
 * check returns true when nothing is missing, and false as soon as the prompt is shown, without
 * waiting for the user. The user's answers are not collected here: they reach the stored activity
 * under the request codes in the companion.
 */
package com.renredor.checkpermissionlib

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.renredor.checkpermissionlib.dialog.Dialog

class CheckPermission {

    /**
     * Shared by the storage and contact checks, so each check clears it first; its prompt keeps a
     * copy, so the request that follows sends only what that check found missing.
     */
    private val listPermissionsNeeded: MutableList<String> = ArrayList()

    /**
     * Set by initialization; calling it again sends all later prompts and requests to the new
     * activity.
     */
    private lateinit var activity: Activity

    companion object {
        /**
         * Shared instance, but the constructor is public, so other instances can exist, each with
         * its own activity.
         */
        private val instance: CheckPermission = CheckPermission()

        fun getInstance(): CheckPermission {
            return instance
        }

        /**
         * Request codes passed to the system calls below, so the activity can match each result to
         * its request.
         */
        const val REQUEST_ID_STORAGE_PERMISSIONS = 100
        const val REQUEST_ID_CONTACT_PERMISSIONS = 101
        const val REQUEST_ID_WRITE_PERMISSION = 103

    }

    fun checkSettingPermission(): Boolean {
        // Below API 23 write-settings access needs no runtime grant, so it counts as held.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(activity.applicationContext)) {

                // A false result means the prompt is showing, not that access was refused; Allow
                // opens the settings screen.
                Dialog.showDialogAllow(activity) {
                    requestSettingPermission()
                }
                return false
            }
            true
        } else
            true

    }

    fun checkStoragePermissions(): Boolean {


        // Read and write are checked separately, so if only write is missing the request holds
        // just that one permission.
        val permissionRead = ContextCompat.checkSelfPermission(activity.applicationContext, Manifest.permission.READ_EXTERNAL_STORAGE)
        val permissionWrite = ContextCompat.checkSelfPermission(activity.applicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        listPermissionsNeeded.clear()


        if (permissionRead != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        // When both are granted the list stays empty, so the method returns true and shows no
        // dialog.
        return if (listPermissionsNeeded.isNotEmpty()) {
            val permissions = listPermissionsNeeded.toTypedArray()
            Dialog.showDialogAllow(activity) {
                requestStoragePermission(permissions)
            }
            false
        } else
            true

    }

    /**
     * Follows the same flow as the storage check, with the contact pair and its own request code.
     */
    fun checkContactPermissions(): Boolean {


        val permissionRead = ContextCompat.checkSelfPermission(activity.applicationContext, Manifest.permission.READ_CONTACTS)
        val permissionWrite = ContextCompat.checkSelfPermission(activity.applicationContext, Manifest.permission.WRITE_CONTACTS)
        listPermissionsNeeded.clear()


        if (permissionRead != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS)
        }
        if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CONTACTS)
        }

        return if (listPermissionsNeeded.isNotEmpty()) {
            val permissions = listPermissionsNeeded.toTypedArray()
            Dialog.showDialogAllow(activity) {
                requestContactPermission(permissions)
            }
            false
        } else
            true

    }


    private fun requestSettingPermission() {
        val intent = Intent(
            Settings.ACTION_MANAGE_WRITE_SETTINGS
        )
        // The package URI opens the write-settings page for this app rather than the general list.
        intent.data = Uri.parse("package:${activity.applicationContext.packageName}")
        // The outcome arrives in the activity's onActivityResult with this code.
        activity.startActivityForResult(intent, REQUEST_ID_WRITE_PERMISSION)
    }


    private fun requestStoragePermission(permissions: Array<String>) {
        // The user's answer arrives in the activity's onRequestPermissionsResult with this code.
        ActivityCompat.requestPermissions(
            activity,
            permissions,
            REQUEST_ID_STORAGE_PERMISSIONS
        )

    }

    private fun requestContactPermission(permissions: Array<String>) {
        ActivityCompat.requestPermissions(
            activity,
            permissions,
            REQUEST_ID_CONTACT_PERMISSIONS
        )

    }


    fun initialization(activity: Activity) {
        this.activity = activity
    }

}
