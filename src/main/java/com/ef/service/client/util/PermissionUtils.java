/*
 * Runs a named no-argument method on a target object once runtime permissions are held, or asks
 * the system for them otherwise. Each public checkPermission overload records the requester, the
 * permission list and the method found by reflection, then the private checkPermission checks
 * every permission and either invokes the method at once or sends a request with
 * CODE_FOR_PERMISSION. The answer arrives in the caller's onRequestPermissionsResult, which can
 * pass its arrays to isAllAgress and isHaveDenin, and can call isHitDontCip. The type given to the
 * constructor chooses whether activity or fragment is used, so it must match the overloads called.
 * All of this is held in fields that each call overwrites, so an instance tracks one request at a
 * time.
 */
package com.ef.service.client.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class PermissionUtils {
    public static final int TYPE_FRAGMENT = 0x13;
    public static final int TYPE_ACTIVITY = 0x12;
    /**
     * Any value other than TYPE_ACTIVITY makes the checks and requests go through fragment.
     */
    public int type;
    /**
     * Both request paths use this code, so onRequestPermissionsResult can match it against its
     * requestCode.
     */
    public static final int CODE_FOR_PERMISSION = 0x11;
    public Method method;
    public Object target;
    public Fragment fragment;
    /**
     * Holds the permissions of the latest request; isHitDontCip reads it later.
     */
    public String[] nowPer;
    public Activity activity;
    private ActivityCompat.OnRequestPermissionsResultCallback proxy;

    private static final String LOG_TAG="PermissionUtils";
    /**
     * 仅仅指定某些方法是在权限申请之后才开始调用的，会检测权限，若权限不足，会弹出授权框
     */
    public PermissionUtils(int type) {

        this.type = type;
    }

    /**
     * Wraps the single permission in a one-element array and uses the fragment itself as the
     * target.
     */
    public void checkPermission(Fragment fragment, String permisstion, String method) {
        checkPermission(fragment, new String[]{permisstion}, method, fragment);
    }

    public void checkPermission(Fragment fragment, String[] pers, String method) {
        checkPermission(fragment, pers, method, fragment);
    }

    /**
     * @param fragment     执行请求的fragment
     * @param pers         执行请求的权限列表
     * @param method       权限请求成功后，执行的 无参方法
     * @param targetObject 执行method所在class的对象
     */
    public void checkPermission(Fragment fragment, String[] pers, String method, Object targetObject) {
        // Only fragment is set here; activity keeps any value from an earlier call, and type
        // decides which one is read.
        this.fragment = fragment;
        this.nowPer = pers;
        try {
            // getDeclaredMethod finds only a no-argument method declared on the target's own
            // class, not an inherited one. If none is found, the trace is printed and this.method
            // is cleared, so no earlier request's method runs.
            this.method = targetObject.getClass().getDeclaredMethod(method);
            this.method.setAccessible(true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            this.method = null;
        }
        this.target = targetObject;
        checkPermission();
    }

    public void checkPermission(Activity activity, String[] pers, String method) {
        checkPermission(activity, pers, method, activity);

    }

    public void checkPermission(Activity activity, String[] pers, String method, Object targetObject) {
        // The Activity overloads follow the same steps as the Fragment one, setting activity
        // instead of fragment.
        this.activity = activity;
        this.nowPer = pers;
        try {
            this.method = targetObject.getClass().getDeclaredMethod(method);
            this.method.setAccessible(true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            this.method = null;
        }
        this.target = targetObject;
        checkPermission();

    }

    /**
     * @param activity       执行请求的activity
     * @param permissstion   执行请求的权限
     * @param method         权限请求成功后，执行的 无参方法
     */
    public void checkPermission(Activity activity, String permissstion, String method) {
        checkPermission(activity, permissstion, method, activity);
    }

    public void checkPermission(Activity activity, String permissstion, String method, Object targetObject) {
        this.activity = activity;
        // The single permission becomes a one-element array, so later checks treat both forms
        // alike.
        this.nowPer = new String[]{permissstion};

        try {
            this.method = targetObject.getClass().getDeclaredMethod(method);
            this.method.setAccessible(true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            this.method = null;
        }
        this.target = targetObject;
        checkPermission();
    }

    /**
     * 检测权限，若权限足够，直接执行指定method,若不够，则调用请求api
     */
    private void checkPermission() {
        // Does nothing if the method lookup failed or the list is empty; the caller gets no signal
        // in either case.
        if (method == null || target == null || nowPer == null || nowPer.length == 0) return;
        // 做6.0权限申请
        if (checkAllPermisstion(nowPer)) {
            //权限通过,执行定义
            try {
                // An exception thrown inside the target method arrives as
                // InvocationTargetException and, like an access failure, is only printed.
                method.invoke(target);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            //权限不足，发起申请
            if (type == TYPE_ACTIVITY) {
                // Runtime requests exist only from API 23; below that a missing permission is just
                // logged. The result comes back asynchronously, and the method is not invoked from
                // here after a grant.
                ActivityCompat.requestPermissions(activity, nowPer, CODE_FOR_PERMISSION);
            } else {
                // Needs fragment to be set, so a TYPE_FRAGMENT instance must be used with the
                // Fragment overloads.
                fragment.requestPermissions(nowPer, CODE_FOR_PERMISSION);
            }
        } else {
            //没有权限，但是sdk版本小于23
            Log.i(LOG_TAG,"[填出提示框]");
        }
    }

    /**
     * 创建权限结果回调的动态代理
     */
    private void startProxy() {
        proxy = (ActivityCompat.OnRequestPermissionsResultCallback) Proxy.newProxyInstance(
                target.getClass().getClassLoader(),
                new Class[]{ActivityCompat.OnRequestPermissionsResultCallback.class},
                new ResultPermissionBack(null));
    }

    /**
     * 权限是否都已经授予
     */
    private boolean checkAllPermisstion(String[] permission) {
        // Stops at the first permission that is not granted; with {CAMERA granted, STORAGE denied}
        // it returns false after the second check.
        boolean isAll = true;
        for (int i = 0; i < permission.length; i++) {
            int checkper = ContextCompat.checkSelfPermission(type == TYPE_ACTIVITY ? activity : fragment.getActivity(), permission[i]);
            if (checkper != PackageManager.PERMISSION_GRANTED) {
                isAll = false;
                break;
            }
        }
        return isAll;
    }

    /**
     * 权限申请结果辅助类
     *
     * @param grantResults 授权结果,对应了每一个申请的权限
     * @return 是否全部都是granted状态
     */
    public boolean isAllAgress(int[] grantResults) {
        // An empty array returns true; {GRANTED, DENIED} returns false at index 1.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * 是否有权限被拒绝了
     */
    public boolean isHaveDenin(int[] grantResults) {
        // An empty array returns false; any single DENIED entry makes it true.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) return true;
        }
        return false;
    }

    /**
     * 是否点击了不再提醒并被拒绝
     */
    public boolean isHitDontCip() {
        // Returns true as soon as one permission in nowPer has no rationale to show.
        // shouldShowRequestPermissionRationale is also false for a permission that was never
        // requested or is already granted, so call this only after a denial. A null nowPer gives
        // false.
        if (nowPer != null) {
            for (int i = 0; i < nowPer.length; i++) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        type == TYPE_ACTIVITY ? activity : fragment.getActivity(),
                        nowPer[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    public class ResultPermissionBack implements InvocationHandler {
        private Object proxyed;

        public ResultPermissionBack(Object p) {
            this.proxyed = p;
        }

        @Override
        public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
            if (method.getName().equals("onRequestPermissionsResult")) {
                for (int i = 0; i < objects.length; i++) {
                    Log.i(LOG_TAG,"[object] --> " + objects[i]);
                }
            }
            return method.invoke(proxyed, objects);
        }
    }
}
