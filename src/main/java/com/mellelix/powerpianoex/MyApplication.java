package com.mellelix.powerpianoex;

import android.app.Application;

//Subclass Applicaton
public class MyApplication extends Application {
  
  AppData appData;
  
  //Called when the application is starting, before any activity, service,
  // or receiver objects (excluding content providers) have been created.
  @Override
  public void onCreate() {
    super.onCreate();
    
    appData = AppData.getInstance();
    // The Application context lives as long as the process, unlike an activity.
    appData.setApplicationContext(this);
  }

  public void getMyData() {
    
  }
  
  //This method is for use in emulated process environments.
  //It will never be called on a production Android device,
  // where processes are removed by simply killing them;
  //no user code (including this callback) is executed when
  // the process containing the current object was killed.
  @Override
  public void onTerminate() {
    super.onTerminate();   
  }
}
