package com.solvavia.teltatra.businessclasses.interfaces;

import com.solvavia.teltatra.businessclasses.models.NotificationModel;

import java.util.ArrayList;

/***
 This class is about call back notification
 ***/
public interface ICallBackNotificationListener {
    /**
     * The signature matches ICallBackInterface.iCallBack, so a class implementing both needs only
     * one method.
     */
    void iCallBack();
    void iCallBackNotification(ArrayList<NotificationModel> modelArrayList);
}
