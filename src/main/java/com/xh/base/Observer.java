/*
 * Minimal event bus: every Observer instance adds itself to one static list while it is being
 * built, and the dispatchEvent overloads call the matching onEvent on each entry. Exceptions from
 * an observer are swallowed, so one failing observer doesn't stop the rest. Subclasses override
 * only the overloads they need.
 */
package com.xh.base;

import java.util.Vector;

public abstract class Observer {
    // 观察者集合
    private static Vector<Observer> observers = new Vector<>();

    // 广播各种意义的事件
    public static void dispatchEvent(String eventName, String param) {
        // The size is read again on each pass, so an observer built during dispatch is also called
        // in the same pass.
        for (int i=0;i<observers.size();++i) {
            Observer ob= observers.get(i);
            if (ob!=null) {
                try {
                    ob.onEvent(eventName,param);
                } catch (Exception ex) {

                }
            }
        }
    }

    public static void dispatchEvent(int event) {
        for (int i=0;i<observers.size();++i) {
            Observer ob= observers.get(i);
            if (ob!=null) {
                try {
                    ob.onEvent(event);
                } catch (Exception ex) {

                }
            }
        }
    }

    public static void dispatchEvent(int event,boolean first,int timeout) {
        for (int i=0;i<observers.size();++i) {
            Observer ob= observers.get(i);
            if (ob!=null) {
                try {
                    ob.onEvent(event,first,timeout);
                } catch (Exception ex) {

                }
            }
        }
    }

    // 把自己添加到观察者集合中
    public Observer() {
        // Registration happens before any subclass constructor body runs, and the shown code never
        // removes an entry.
        observers.add(this);
    }

    /**
     * Each default handler does nothing, so an event with no override is ignored.
     */
    public void onEvent(String eventName, String param) {

    }

    public void onEvent(int action)
    {

    }

    public void onEvent(int action,boolean first,int timeout)
    {

    }
}
