package com.zenbefen.android.factory.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.Go2Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry to the sign-in. goLogin runs the listener right away when a member is signed in; otherwise it
 * opens the sign-in page and runs the listener once the sign-in succeeds. Screens register while they
 * exist; a registered object that is an ILoginListener hears every sign-in.
 */
public class LoginUtil {

    /** The class name of the sign-in page. */
    static final String LOGIN_PAGE = "com.zenbefen.android.factory.login.StubLoginActivity";

    private static LoginUtil instance;

    /** The listener waiting for the sign-in page, and the context it was asked from. */
    private static ILoginListener pendingListener;
    private static Context pendingContext;
    private static WeakReference<Context> pendingContextRef;

    private static final List<Object> registered = new ArrayList<>();

    private Context mContext;
    private WeakReference<Context> mContextRef;

    private LoginUtil(Context context) {
        setContext(context);
    }

    private void setContext(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
        mContextRef = new WeakReference<>(context);
    }

    private static Context resolve(WeakReference<Context> ref, Context fallback) {
        Context c = ref == null ? null : ref.get();
        return c != null ? c : fallback;
    }

    public static LoginUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LoginUtil(context);
        } else if (context != null) {
            instance.setContext(context);
        }
        return instance;
    }

    public void register(Object o) {
        synchronized (registered) {
            if (o != null && !registered.contains(o)) {
                registered.add(o);
            }
        }
    }

    public void unregister(Object o) {
        synchronized (registered) {
            registered.remove(o);
        }
    }

    public void goLogin(String sign, ILoginListener listener) {
        goLogin(sign, null, listener);
    }

    /**
     * @param from the caller's name, handed to the sign-in page
     */
    public void goLogin(String sign, String from, ILoginListener listener) {
        Context context = resolve(mContextRef, mContext);
        if (MemberManager.isUserLogin()) {
            if (listener != null) {
                listener.onLoginSuccess(context);
            }
            return;
        }
        pendingListener = listener;
        pendingContext = mContext;
        pendingContextRef = new WeakReference<>(context);
        Intent intent = new Intent();
        intent.setClassName(context, LOGIN_PAGE);
        intent.putExtra("sign", sign);
        intent.putExtra("from", from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the page of the module once a member is signed in (signing in first when needed). */
    public static void goLoginGo2(final Context context, final String sign, final String page, final Bundle bundle) {
        getInstance(context).goLogin(sign, new ILoginListener() {
            @Override
            public void onLoginSuccess(Context ctx) {
                Go2Util.goTo(ctx, Go2Util.join(sign, page, null), "", "", bundle);
            }
        });
    }

    /** Opens the comment editor once a member is signed in (signing in first when needed). */
    public static void goLoginComment(final Context context, final String sign, final Bundle bundle) {
        getInstance(context).goLogin(sign, new ILoginListener() {
            @Override
            public void onLoginSuccess(Context ctx) {
                Go2Util.goToComment(ctx, sign, true, bundle);
            }
        });
    }

    /** Called by the sign-in page once the member's token is in Variable. */
    static void onLoginSuccess() {
        ILoginListener listener = pendingListener;
        Context context = resolve(pendingContextRef, pendingContext);
        pendingListener = null;
        pendingContext = null;
        pendingContextRef = null;
        if (listener != null) {
            listener.onLoginSuccess(context);
        }
        List<Object> copy;
        synchronized (registered) {
            copy = new ArrayList<>(registered);
        }
        for (Object o : copy) {
            if (o instanceof ILoginListener && o != listener) {
                ((ILoginListener) o).onLoginSuccess(context);
            }
        }
    }
}
