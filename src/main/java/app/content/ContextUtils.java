/*
 * Permission checks and a cached ColorStateList lookup. checkPermission returns 0 for granted and
 * -1 for denied. checkOpPermission adds an app-op check and returns -2 when the permission is held
 * but its op is not allowed. getColorStateList keeps inflated lists in ColorStateListCache, keyed
 * by resources and theme, and checks each hit against the current configuration and theme before
 * using it.
 */
package app.content;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.res.ColorStateListInflaterCompat;

import java.util.Objects;
import java.util.WeakHashMap;

public abstract class ContextUtils {
    public static final Object LOCK = null;

    public static int checkPermission(Context context, String permission) {
        if (permission != null) {
            // Below API 33 the notification permission is answered by whether notifications are
            // enabled: 0 if they are, -1 if not.
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 0 : -1;
            }
            return context.checkPermission(permission, Process.myPid(), Process.myUid());
        }
        throw new NullPointerException("permission must be non-null");
    }

    public static int checkOpPermission(Context context, String permission) {
        int pid = Process.myPid();
        int uid = Process.myUid();
        String packageName = context.getPackageName();
        // The plain permission check comes first, and a denial returns -1 without consulting app
        // ops.
        if (context.checkPermission(permission, pid, uid) == -1) {
            return -1;
        }
        String permissionToOp = AppOpsManager.permissionToOp(permission);
        // A permission with no matching op skips the app-op step and returns 0.
        if (permissionToOp != null) {
            if (packageName == null) {
                String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
                // With no package name and no package for this uid, the result is -1.
                if (packagesForUid == null || packagesForUid.length <= 0) {
                    return -1;
                }
                packageName = packagesForUid[0];
            }
            int currentUid = Process.myUid();
            String packageName2 = context.getPackageName();
            int mode = 1;
            // uid and currentUid both come from Process.myUid(), so this branch is taken only when
            // packageName came from the uid lookup and differs from the context's package.
            if (currentUid != uid || !Objects.equals(packageName2, packageName)) {
                mode = ((AppOpsManager) context.getSystemService(AppOpsManager.class)).noteProxyOpNoThrow(permissionToOp, packageName);
            } else if (Build.VERSION.SDK_INT >= 29) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(AppOpsManager.class);
                int callingUid = Binder.getCallingUid();
                if (appOpsManager != null) {
                    mode = appOpsManager.checkOpNoThrow(permissionToOp, callingUid, packageName);
                }
                if (mode == 0) {
                    String opPackageName = context.getOpPackageName();
                    if (appOpsManager != null) {
                        mode = appOpsManager.checkOpNoThrow(permissionToOp, uid, opPackageName);
                    }
                }
            } else {
                mode = ((AppOpsManager) context.getSystemService(AppOpsManager.class)).noteProxyOpNoThrow(permissionToOp, packageName);
            }
            // Any mode other than 0 counts as not allowed. For example, a granted permission whose
            // op mode is 1 gives -2.
            if (mode != 0) {
                return -2;
            }
        }
        return 0;
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        ColorStateList result;
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ColorStateListCacheKey key = new ColorStateListCacheKey(resources, theme);
        synchronized (ColorStateListCache.LOCK) {
            SparseArray sparseArray = (SparseArray) ColorStateListCache.CACHES.get(key);
            result = null;
            if (sparseArray != null && sparseArray.size() > 0) {
                ColorStateListCacheEntry entry = (ColorStateListCacheEntry) sparseArray.get(id);
                if (entry != null) {
                    // An entry is used only when its configuration equals the current one and its
                    // theme hash matches: 0 when there is no theme, otherwise theme.hashCode(). A
                    // stale entry is removed so that it is rebuilt below.
                    if (!entry.configuration.equals(resources.getConfiguration()) || ((theme != null || entry.themeHash != 0) && (theme == null || entry.themeHash != theme.hashCode()))) {
                        sparseArray.remove(id);
                    } else {
                        result = entry.value;
                    }
                }
            }
        }
        if (result != null) {
            return result;
        }
        // The TypedValue held in ColorStateListCache.TEMP_TYPED_VALUE is reused and is created only when missing.
        TypedValue typedValue = (TypedValue) ColorStateListCache.TEMP_TYPED_VALUE.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            ColorStateListCache.TEMP_TYPED_VALUE.set(typedValue);
        }
        resources.getValue(id, typedValue, true);
        int type = typedValue.type;
        // color values (types 28..31) are not inflated from XML
        if (type < 28 || type > 31) {
            XmlResourceParser xml = resources.getXml(id);
            try {
                // A failed inflation is logged and leaves result null, which sends the lookup to
                // the framework call at the end.
                result = ColorStateListInflaterCompat.createFromXml(resources, xml, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }
        if (result != null) {
            // The lock is not held during inflation, so two threads may inflate the same id at the
            // same time.
            synchronized (ColorStateListCache.LOCK) {
                WeakHashMap weakHashMap = ColorStateListCache.CACHES;
                SparseArray sparseArray2 = (SparseArray) weakHashMap.get(key);
                if (sparseArray2 == null) {
                    sparseArray2 = new SparseArray();
                    weakHashMap.put(key, sparseArray2);
                }
                sparseArray2.append(id, new ColorStateListCacheEntry(result, key.resources.getConfiguration(), theme));
            }
            return result;
        }
        // Lists returned by this framework call are not stored in the cache.
        return resources.getColorStateList(id, theme);
    }
}
