/*
 * Checks that Observer.dispatchEvent delivers each of its three event forms to every registered
 * observer in turn, and that an observer throwing does not stop delivery to the rest.
 */
package com.xh.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ObserverTest {

    static class Recorder extends Observer {
        /**
         * Each event is recorded as one string in arrival order.
         */
        final List<String> got = new ArrayList<>();

        @Override
        public void onEvent(String eventName, String param) { got.add(eventName + "=" + param); }

        @Override
        public void onEvent(int action) { got.add("action " + action); }

        @Override
        public void onEvent(int action, boolean first, int timeout) { got.add("action " + action + " " + first + " " + timeout); }
    }

    @Test
    public void everyObserverGetsEachEventEvenWhenOneThrows() {
        Recorder first = new Recorder();
        // Never stored: creating an Observer is enough to register it, and placing this throwing
        // one between the two recorders shows a failure in the middle does not cut off the last.
        new Observer() {
            @Override
            public void onEvent(String eventName, String param) { throw new IllegalStateException(); }

            @Override
            public void onEvent(int action) { throw new IllegalStateException(); }

            @Override
            public void onEvent(int action, boolean first, int timeout) { throw new IllegalStateException(); }
        };
        Recorder last = new Recorder();

        Observer.dispatchEvent("login", "ok");
        Observer.dispatchEvent(7);
        Observer.dispatchEvent(8, true, 30);
        List<String> expected = List.of("login=ok", "action 7", "action 8 true 30");
        assertEquals(expected, first.got);
        assertEquals(expected, last.got);
    }
}
