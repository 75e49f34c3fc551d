package android.databinding;

import android.view.View;

/**
 * Maps the layout tag of a binding layout's root ("layout/<name>_0") to its binding class.
 */
class DataBinderMapper {
    static ViewDataBinding getDataBinder(DataBindingComponent component, View root, String tag) {
        switch (tag) {
            // sign-in and account

            // addresses, pages, messages, service, articles

            // pay, recharge and balance

            // after-sale

            // goods, search, subject and album pages

            // home and classify tabs

            // cart, checkout and pay

            // orders, invoices and red packets

            // my tab and favourites

            default:
                return null;
        }
    }
}
