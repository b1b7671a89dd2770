package com.solvavia.teltatra.businessclasses.interfaces;

/***
 This class is about call back
 ***/
public interface ICallBackInterface {
    /**
     * This has the same signature as ICallBackNotificationListener.iCallBack, so one method can
     * satisfy both interfaces.
     */
    void iCallBack();
}
