/*
 * Runs a subclass's work() on the given executor, then dispatches the operation on its work-done
 * signal, on whatever thread the executor used. start may succeed once; a second call throws
 * DoubleStartException. cancel only sets a flag that work() has to poll through isCancelled. A
 * throwable from work() is stored, so after dispatch getThrowable returns it, or null on success.
 */
package com.weldalia.spirit.library.operation;

import com.weldalia.spirit.signal.Signal;

import java.util.concurrent.Executor;

/**
 * Work run once on an executor; its end (done, failed or cancelled) is dispatched with the operation.
 */
public abstract class Operation<P> {

    public static class DoubleStartException extends Exception {
        DoubleStartException() {
            super("Operation already started");
        }
    }

    private final Signal<Operation<P>> _workDoneSignal = new Signal<Operation<P>>();
    /**
     * Read and written only inside synchronized start, so two racing calls cannot both start.
     */
    private boolean _started;
    private volatile boolean _cancelled;
    private volatile Throwable _throwable;

    protected abstract void work() throws Exception;

    public synchronized void start(Executor executor) throws DoubleStartException {
        if (_started) {
            throw new DoubleStartException();
        }
        _started = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    work();
                } catch (Throwable t) {
                    _throwable = t;
                }
                // Runs even when work threw, so handlers must check getThrowable to tell failure
                // from success.
                _workDoneSignal.dispatch(Operation.this);
            }
        });
    }

    public void cancel() {
        _cancelled = true;
    }

    public boolean isCancelled() {
        return _cancelled;
    }

    public Throwable getThrowable() {
        return _throwable;
    }

    public Signal<Operation<P>> getWorkDoneSignal() {
        return _workDoneSignal;
    }
}
