/*
 * Delivers events through greenrobot EventBus and a second list of its own. register() scans a
 * receiver's class chain for @Subscribe methods, gives receivers that have one to EventBus, and
 * keeps receivers with only a public onEventMainThread(EventBean) in plainReceivers. post() sends
 * every event to EventBus and then hands EventBeans to each plain receiver by reflection, on the
 * main thread. A receiver should be unregistered from both with unregister().
 */
package com.zenbefen.android.library;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Events over EventBus. Receivers with @Subscribe methods are registered with EventBus; receivers
 * with a plain public onEventMainThread(EventBean) (no annotation on it) are kept here and get every
 * posted EventBean on the main thread.
 */
public class EventUtil {

    /**
     * Created lazily by the synchronized getInstance().
     */
    private static EventUtil instance;

    /**
     * Copy-on-write, so post() iterates a snapshot while other threads register or unregister.
     */
    private final List<Object> plainReceivers = new CopyOnWriteArrayList<>();

    public static synchronized EventUtil getInstance() {
        if (instance == null) {
            instance = new EventUtil();
        }
        return instance;
    }

    /**
     * TextUtils.equals counts two nulls as equal, so a null sign matches an event with a null
     * sign.
     */
    public static boolean isEvent(EventBean event, String sign, String action) {
        return event != null && TextUtils.equals(event.sign, sign) && TextUtils.equals(event.action, action);
    }

    public void register(Object receiver) {
        if (receiver == null) return;
        boolean annotatedBeanReceiver = false;
        boolean annotated = false;
        // Includes superclass methods, so @Subscribe methods inherited from a base class count.
        for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    annotated = true;
                    if (m.getParameterTypes().length == 1 && m.getParameterTypes()[0] == EventBean.class) {
                        annotatedBeanReceiver = true;
                    }
                }
            }
        }
        if (annotated && !EventBus.getDefault().isRegistered(receiver)) {
            EventBus.getDefault().register(receiver);
        }
        // Receivers that already take EventBean through @Subscribe are not added, so such a
        // receiver does not get the same bean a second time. The contains check keeps a repeated
        // register() from adding a receiver twice.
        if (!annotatedBeanReceiver && plainMethod(receiver) != null && !plainReceivers.contains(receiver)) {
            plainReceivers.add(receiver);
        }
    }

    public void unregister(Object receiver) {
        // Removal from both places is needed; each is a no-op if the receiver is not there.
        plainReceivers.remove(receiver);
        if (EventBus.getDefault().isRegistered(receiver)) {
            EventBus.getDefault().unregister(receiver);
        }
    }

    public void post(String sign, String action, Object object) {
        post(new EventBean(sign, action, object));
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
        // Only EventBeans reach the plain receivers; other events go to EventBus alone.
        if (!(event instanceof EventBean)) return;
        final EventBean bean = (EventBean) event;
        for (final Object receiver : plainReceivers) {
            // On the main thread the call is direct and synchronous; from other threads each
            // receiver gets its own queued Runnable.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                deliver(receiver, bean);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(receiver, bean);
                    }
                });
            }
        }
    }

    private void deliver(Object receiver, EventBean bean) {
        // A receiver unregistered before a queued delivery runs gets nothing.
        if (!plainReceivers.contains(receiver)) return;
        try {
            plainMethod(receiver).invoke(receiver, bean);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // Rethrows what the receiver threw, unwrapped from the reflection wrapper; a checked
            // exception is wrapped in a RuntimeException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Method plainMethod(Object receiver) {
        try {
            // getMethod finds only public methods, inherited ones included; a receiver without one
            // is never added to the list.
            Method m = receiver.getClass().getMethod("onEventMainThread", EventBean.class);
            // Lets invoke call the public method even when the receiver's own class is not public.
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
