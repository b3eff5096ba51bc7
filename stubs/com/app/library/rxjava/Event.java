/*
 * Stand-in for the maker's library (com.app.library), not served: a small working replacement
 * with only the members that the app's files call.
 */
package com.app.library.rxjava;

import rx.subjects.PublishSubject;

/** App-wide events: one subject per event; a screen posts with onNext, others observe it. */
public class Event {
    /** Show the CRM customer list (true). */
    public static final PublishSubject<Boolean> PUSH_TO_CUSTOMER_LIST = PublishSubject.create();
    /** Delete one CRM business opportunity (its id). */
    public static final PublishSubject<String> DELETE_SINGLE = PublishSubject.create();
}
