/*
 * Turns the tag on a binding layout's root view into the binding object for that view. Its one
 * static method switches on the tag string and builds the binding in one of two ways. It either
 * calls the binding class's static bind(root, component) or its constructor (component, root),
 * handing on the same component and root in both cases. A tag with no case gives null. No state is
 * kept, so calls may come in any order and from any screen.
 */
package android.databinding;

import android.view.View;

/**
 * Maps the layout tag of a binding layout's root ("layout/<name>_0") to its binding class.
 */
class DataBinderMapper {
    /**
     * The tag must not be null: a switch on a null String throws NullPointerException before any
     * case is tried. The match is exact and case-sensitive, so "layout/Activity_pay_0" finds
     * nothing and the method returns null. Callers must be ready for that null.
     */
    static ViewDataBinding getDataBinder(DataBindingComponent component, View root, String tag) {
        // A String switch picks its case by hashCode and then equals. Each tag therefore leads to
        // exactly one binding class, and a repeated case label does not compile. For example,
        // "layout/activity_pay_0" reaches the case that returns PayActivityBinding.bind(root,
        // component).
        switch (tag) {
            // sign-in and account

            // addresses, pages, messages, service, articles
            case "layout/activity_building_selected_0":
                // In this style the root comes first and the component second. The two parameters
                // have different types, so swapping them fails to compile rather than binding the
                // wrong view.
                return com.daldenor.shidexianapp.databinding.ActivityBuildingSelectedBinding.bind(root, component);
            case "layout/item_auto_completion_0":
                return com.daldenor.shidexianapp.databinding.AutoCompletionItemBinding.bind(root, component);
            case "layout/item_near_building_0":
                return com.daldenor.shidexianapp.databinding.NearBuildingItemBinding.bind(root, component);
            case "layout/activity_article_detail_h5_0":
                return com.daldenor.shidexianapp.databinding.ActivityArticleDetailH5Binding.bind(root, component);
            case "layout/header_find_author_0":
                return com.daldenor.shidexianapp.databinding.HeaderFindAuthorBinding.bind(root, component);
            case "layout/item_find_author_article_0":
                return com.daldenor.shidexianapp.databinding.ItemFindAuthorArticleBinding.bind(root, component);

            // pay, recharge and balance

            // after-sale
            case "layout/activity_after_sale_0":
                // Cases in this block build the binding through its constructor, which takes the
                // component first and the root second. That order is the reverse of the bind calls
                // above. Moving a case from one style to the other means swapping the two
                // arguments.
                return new com.daldenor.shidexianapp.databinding.AfterSaleBinding(component, root);
            case "layout/fragment_after_sale_goods_0":
                return new com.daldenor.shidexianapp.databinding.FragmentAfterSaleGoodsBinding(component, root);
            case "layout/item_after_sale_order_0":
                return new com.daldenor.shidexianapp.databinding.AfterSaleOrderItemBinding(component, root);
            case "layout/item_after_sale_order_goods_0":
                return new com.daldenor.shidexianapp.databinding.AfterSaleOrderGoodsItemBinding(component, root);
            case "layout/item_after_sale_goods_0":
                return new com.daldenor.shidexianapp.databinding.AfterSaleGoodsItemBinding(component, root);
            case "layout/activity_after_sale_detail_0":
                return new com.daldenor.shidexianapp.databinding.ActivityAfterSaleDetailBinding(component, root);
            case "layout/item_after_sale_detail_goods_0":
                return new com.daldenor.shidexianapp.databinding.ItemAfterSaleDetailGoodsBinding(component, root);
            case "layout/activity_write_after_sale_info_0":
                return new com.daldenor.shidexianapp.databinding.WriteAfterSaleInfoBinding(component, root);
            case "layout/activity_after_sale_apply_detail_0":
                return new com.daldenor.shidexianapp.databinding.AfterSaleApplyDetailBinding(component, root);
            case "layout/item_after_sale_apply_detail_content_0":
                return new com.daldenor.shidexianapp.databinding.ItemAfterSaleApplyDetailContentBinding(component, root);
            case "layout/activity_after_sale_add_content_0":
                return new com.daldenor.shidexianapp.databinding.ActivityAfterSaleAddContentBinding(component, root);
            case "layout/activity_after_sale_progress_0":
                return new com.daldenor.shidexianapp.databinding.ActivityAfterSaleProgressBinding(component, root);
            case "layout/item_after_sale_progress_content_0":
                return new com.daldenor.shidexianapp.databinding.AfterSaleProgressContentItemBinding(component, root);

            // goods, search, subject and album pages
            case "layout/activity_goods_details_0":
                return new com.daldenor.shidexianapp.databinding.ActivityGoodsDetailsBinding(component, root);
            case "layout/item_simple_address_0":
                return new com.daldenor.shidexianapp.databinding.SimpleAddressItemBinding(component, root);
            // The class is chosen only by the case text, which need not echo the class name. Here
            // the layout item_guess_goods_binding maps to ItemGuessGoodsBinding. Renaming a layout
            // file changes its tag, so the string here has to change with it, or the view falls
            // through to null.
            case "layout/item_guess_goods_binding_0":
                return new com.daldenor.shidexianapp.databinding.ItemGuessGoodsBinding(component, root);

            // home and classify tabs

            // cart, checkout and pay
            case "layout/activity_order_check_0":
                // From this block on, every case uses the static bind(root, component) form again,
                // down to the last case.
                return com.daldenor.shidexianapp.databinding.OrderCheckBinding.bind(root, component);
            case "layout/activity_pay_0":
                return com.daldenor.shidexianapp.databinding.PayActivityBinding.bind(root, component);
            case "layout/activity_goods_group_0":
                return com.daldenor.shidexianapp.databinding.ActivityGoodsGroupBinding.bind(root, component);

            // orders, invoices and red packets
            case "layout/activity_order_list_0":
                return com.daldenor.shidexianapp.databinding.OrderListBinding.bind(root, component);
            case "layout/item_order_commodity_0":
                return com.daldenor.shidexianapp.databinding.OrderCommodityItemBinding.bind(root, component);
            case "layout/activity_order_detail_0":
                return com.daldenor.shidexianapp.databinding.OrderDetailBinding.bind(root, component);
            case "layout/bottom_order_detail_0":
                return com.daldenor.shidexianapp.databinding.BottomOrderDetailBinding.bind(root, component);
            case "layout/activity_spit_order_detail_0":
                return com.daldenor.shidexianapp.databinding.SpitOrderDetailBinding.bind(root, component);
            case "layout/activity_red_package_more_0":
                return com.daldenor.shidexianapp.databinding.RedPackageMoreBinding.bind(root, component);
            case "layout/item_red_package_more_text_0":
                return com.daldenor.shidexianapp.databinding.RedPackageMoreTextBinding.bind(root, component);
            case "layout/activity_invoice_0":
                return com.daldenor.shidexianapp.databinding.ActivityInvoiceBinding.bind(root, component);
            case "layout/activity_order_invoice_0":
                return com.daldenor.shidexianapp.databinding.OrderInvoiceBinding.bind(root, component);
            case "layout/activity_invoice_detail_0":
                return com.daldenor.shidexianapp.databinding.InvoiceDetailBinding.bind(root, component);
            case "layout/item_invoice_history_0":
                return com.daldenor.shidexianapp.databinding.ItemInvoiceHistoryBinding.bind(root, component);

            // my tab and favourites
            case "layout/fragment_my_0":
                return com.daldenor.shidexianapp.databinding.FragmentMyBinding.bind(root, component);
            case "layout/activity_collect_0":
                return com.daldenor.shidexianapp.databinding.ActivityCollectBinding.bind(root, component);
            case "layout/item_collect_find_article_0":
                return com.daldenor.shidexianapp.databinding.CollectFindArticleItemBinding.bind(root, component);

            // Any tag without a case lands here, including a known layout name with a different
            // suffix than "_0". The caller gets null instead of an exception.
            default:
                return null;
        }
    }
}
