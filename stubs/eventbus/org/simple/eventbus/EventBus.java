/*
 * Stand-in for AndroidEventBus (org.simple.eventbus), which no package registry serves.
 * Written from DataBoard's own calls: register(Object) and post(Object, String tag) deliver an
 * event, on the posting thread, to each registered object's @Subscriber methods whose tag is equal
 * and whose parameter takes the event, until unregister(Object). Registered objects are held
 * weakly.
 */
package org.simple.eventbus;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds registered objects weakly and, on post, reflectively calls every matching annotated
 * one-argument method of each live one, superclasses included; dead references are pruned during
 * post.
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final List<WeakReference<Object>> subscribers = new ArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        for (WeakReference<Object> ref : subscribers) {
            if (ref.get() == subscriber) return;
        }
        subscribers.add(new WeakReference<>(subscriber));
    }

    public synchronized void unregister(Object subscriber) {
        for (Iterator<WeakReference<Object>> it = subscribers.iterator(); it.hasNext(); ) {
            if (it.next().get() == subscriber) it.remove();
        }
    }

    /**
     * Runs handlers on the posting thread, unlike AndroidEventBus, which by default delivers on
     * the main thread.
     */
    public void post(Object event, String tag) {
        List<Object> targets = new ArrayList<>();
        synchronized (this) {
            for (Iterator<WeakReference<Object>> it = subscribers.iterator(); it.hasNext(); ) {
                Object target = it.next().get();
                if (target == null) it.remove(); else targets.add(target);
            }
        }
        for (Object target : targets) {
            for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    Subscriber subscriber = method.getAnnotation(Subscriber.class);
                    if (subscriber != null && subscriber.tag().equals(tag)
                            && method.getParameterTypes().length == 1
                            && takes(method.getParameterTypes()[0], event)) {
                        invoke(method, target, event);
                    }
                }
            }
        }
    }

    private static boolean takes(Class<?> type, Object event) {
        if (type == boolean.class) return event instanceof Boolean;
        return type.isInstance(event);
    }

    private static void invoke(Method method, Object target, Object event) {
        try {
            method.setAccessible(true);
            method.invoke(target, event);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
