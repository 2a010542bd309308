package com.sydevan.me;

import android.app.Application;

public class App extends Application {
}
