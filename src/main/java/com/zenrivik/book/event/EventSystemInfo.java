package com.zenrivik.book.event;

/**
 * EventBus message: the server's switches (MyApplication.systemInfoModel) were reloaded.
 */
public class EventSystemInfo {
}
