/*
 * Base for Observables that emit a current value on subscription and then each change; subclasses
 * supply the value and attach the listener.
 */
package com.jakewharton.rxbinding3

import io.reactivex.Observable
import io.reactivex.Observer

/**
 * An Observable that gives each new observer the current value first, then the changes.
 */
abstract class a_2<T : Any> : Observable<T>() {

    protected abstract val initialValue: T

    /**
     * Hands the observer its Disposable and starts the updates.
     */
    protected abstract fun subscribeListener(observer: Observer<in T>)

    override fun subscribeActual(observer: Observer<in T>) {
        // The listener must call onSubscribe before this onNext, since an Observer expects
        // onSubscribe first; the initial value is read only after the listener is attached.
        subscribeListener(observer)
        observer.onNext(initialValue)
    }
}
