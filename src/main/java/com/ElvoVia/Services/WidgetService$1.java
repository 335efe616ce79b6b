package com.ElvoVia.Services;

import unnamed.KeyAction;

class WidgetService$1 implements Runnable {

    final int command;
    final WidgetService service;

    WidgetService$1(WidgetService service, int command){
        this.service = service;
        this.command = command;
    }

    @Override
    public void run() {
        if (service.commandSender != null) {
            service.commandSender.sendKey(command, KeyAction.Click.toString());
        }
    }
}
