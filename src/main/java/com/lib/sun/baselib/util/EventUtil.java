package com.lib.sun.baselib.util;

import android.os.Handler;
import android.os.Looper;

import com.lib.sun.baselib.imp.EventConsumer;
import com.lib.sun.baselib.imp.EventMessage;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * description：事件总线。Messages are delivered on the main thread: at once when posted there,
 * otherwise through the main looper. Each consumer is kept with its owner so that one screen can
 * drop its own consumers.
 */
public class EventUtil {

    private static final List<Entry> ENTRIES = new CopyOnWriteArrayList<>();
    private static Handler mainHandler;

    private static class Entry {
        final Object owner;
        final EventConsumer<EventMessage> consumer;

        Entry(Object owner, EventConsumer<EventMessage> consumer) {
            this.owner = owner;
            this.consumer = consumer;
        }
    }

    /**
     * The owner is the consumer's enclosing instance (an anonymous class's this$ field), or the
     * consumer itself when it has none.
     */
    public static void eventRegister(EventConsumer<EventMessage> consumer) {
        ENTRIES.add(new Entry(ownerOf(consumer), consumer));
    }

    public static void post(final EventMessage message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(message);
        } else {
            synchronized (EventUtil.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(message);
                }
            });
        }
    }

    /**
     * Drops the consumers registered by owner; the others keep theirs.
     */
    public static void eventUnSubscribe(Object owner) {
        for (Entry entry : ENTRIES) {
            if (entry.owner == owner) {
                ENTRIES.remove(entry);
            }
        }
    }

    private static void deliver(EventMessage message) {
        for (Entry entry : ENTRIES) {
            try {
                entry.consumer.eventAccept(message);
            } catch (Exception e) {
                LogUtils.e("event consumer failed: " + e);
            }
        }
    }

    private static Object ownerOf(Object consumer) {
        for (Field field : consumer.getClass().getDeclaredFields()) {
            if (field.getName().startsWith("this$")) {
                try {
                    field.setAccessible(true);
                    return field.get(consumer);
                } catch (Exception e) {
                    LogUtils.e("event owner not readable: " + e);
                }
            }
        }
        return consumer;
    }
}
