/*
 * Builds one MvpView per class name by reflection, in array order, each given the same context and
 * then the same screen. An empty array gives an empty list.
 */
package com.dortevio.youxuepailive.present.interfaces;

import android.content.Context;

import com.elravo.noahmvp.view.MvpView;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the view implementations named by class, each bound to the same screen.
 */
public class ViewImplFactory {

    public static List<MvpView> get(String[] viewImplClassNames, Context context, Object view) {
        List<MvpView> views = new ArrayList<>();
        for (String name : viewImplClassNames) {
            try {
                // A name that cannot be loaded or instantiated with a no-arg constructor aborts
                // the whole call, discarding views already made.
                MvpView impl = (MvpView) Class.forName(name).newInstance();
                impl.setContext(context);
                impl.bindView(view);
                views.add(impl);
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException(name, e);
            }
        }
        return views;
    }
}
