package com.quavivan.bind.task.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.download.ApkDownloadManager;

/**
 * Hears package installs. When the installed package is the one in the task's downloaded APK, it
 * becomes ApkDownloadManager's current package, which the task screen then asks the user to open.
 */
public class TaskService extends BroadcastReceiver {

    public TaskService() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            return;
        }
        // A package broadcast carries "package:<name>", so the scheme-specific part is the package
        // name.
        String packageName = intent.getData().getSchemeSpecificPart();
        ApkDownloadManager manager = ApkDownloadManager.getInstance();
        // Calling equals on the broadcast's name keeps a null APK package name from throwing.
        if (packageName.equals(manager.getPackageNameOf(manager.findValidApk()))) {
            manager.setCurrentPackage(packageName);
        }
    }
}
