/*
 * Callback contract for notification results: a single NotificationModel, a list of them, or a
 * no-argument signal.
 */
package com.solvavia.teltatra.customermodule.interfaces;

import com.solvavia.teltatra.businessclasses.models.NotificationModel;

import java.util.ArrayList;

public interface ICallBackNotificationListListener {
    void iCallBackNotificationModel(NotificationModel notificationModel);
    void iCallBackNotificationList(ArrayList<NotificationModel> notificationModelList);

    void iCallBack();
}
