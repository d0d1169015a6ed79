/*
 * Holds the Context given at construction and returns it unchanged from getContext.
 */
package app.di.module;

import android.content.Context;

public class AppModule {

    private Context context;

    public AppModule(Context context){
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

}
