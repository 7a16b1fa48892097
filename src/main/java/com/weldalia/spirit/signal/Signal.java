package com.weldalia.spirit.signal;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dispatches an item to its handlers. Handlers may be added or removed during a dispatch and from
 * other threads; a dispatch goes to the handlers registered when it began.
 */
public class Signal<T> {

    public interface Handler<T> {
        void onDispatch(T item);
    }

    private final CopyOnWriteArrayList<Handler<T>> _handlers = new CopyOnWriteArrayList<Handler<T>>();
    private final CopyOnWriteArrayList<Handler<T>> _onceHandlers = new CopyOnWriteArrayList<Handler<T>>();

    public void add(Handler<T> handler) {
        _handlers.addIfAbsent(handler);
    }

    public void addOnce(Handler<T> handler) {
        _onceHandlers.addIfAbsent(handler);
    }

    public void remove(Handler<T> handler) {
        if (handler != null) {
            _handlers.remove(handler);
            _onceHandlers.remove(handler);
        }
    }

    public void dispatch(T item) {
        for (Handler<T> handler : _onceHandlers) {
            if (_onceHandlers.remove(handler)) {
                handler.onDispatch(item);
            }
        }
        for (Handler<T> handler : _handlers) {
            handler.onDispatch(item);
        }
    }
}
