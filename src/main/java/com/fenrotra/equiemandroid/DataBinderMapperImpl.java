/*
 * Maps layout resource ids and root-view tag strings to binding classes for the androidx data
 * binding library. A layout resource id goes through INTERNAL_LAYOUT_ID_LOOKUP to a dense internal
 * number from 1 to 102. getDataBinder then picks one of three switch methods by that number, in
 * blocks of 50, and the chosen case checks the root view's tag before it builds the matching
 * binding. getLayoutId goes the other way, from a tag string back to a layout resource id, and
 * convertBrIdToString turns a property id into its name. Nothing in this class writes to its
 * static tables after their initializers run, and collectDependencies returns the other mappers
 * consulted beside this one.
 */
package com.fenrotra.equiemandroid;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.databinding.AccessControlEmptyViewBindingImpl;
import com.fenrotra.equiemandroid.databinding.AccessControlHidEmptyBindingImpl;
import com.fenrotra.equiemandroid.databinding.AccessControlViciniteeBindingImpl;
import com.fenrotra.equiemandroid.databinding.ActivityMainBindingImpl;
import com.fenrotra.equiemandroid.databinding.CustomRightDetailItemBindingImpl;
import com.fenrotra.equiemandroid.databinding.DiscountPromotionCardBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentAccessControlBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentAccessControlHidBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentAccessControlHidInviteBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentAccessControlViciniteeBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentBookingCheckoutBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentBuildingInfoBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentBuildingInfoDetailBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentCartCheckoutBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentCartCheckoutDeliveryLocationBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentChangeEmailBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentChangePasswordBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentCommentsBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentCurrentActivityFeedBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentDialogAcceptTermsBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentEmailVerificationBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentEventDetailBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentFeatureSelectBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentFeedBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentHistoryActivityFeedBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentHomeBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentManageSubscriptionBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentMoreMenuBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentNewsArticleDetailBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentOpenpathBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentOrderReceiptBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentOrderStatusBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentProfileAddPaymentBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentProfileAttributesBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentProfileBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentProfileBuildingSelectionBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentProfileDetailBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentProfilePaymentBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentProfilePreferenceBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentSearchCategoryBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentSelectPaymentMethodBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentSubscriptionReceiptBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentTermsConditionBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentBeltelorBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentVendorBookableProductDetailBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentVendorDealDetailBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentVendorDetailBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentVendorListBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentVendorProductDetailBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentVendorProfileBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentVendorSubscriptionDetailBindingImpl;
import com.fenrotra.equiemandroid.databinding.FragmentViciniteePassDetailsBindingImpl;
import com.fenrotra.equiemandroid.databinding.ItemFeatureflagBindingImpl;
import com.fenrotra.equiemandroid.databinding.ItemViciniteeCardBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemAccessControlCategoryBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemBookedSessionBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemBookingCartCheckoutProductBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemBuildingInfoBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemCartCheckoutProductBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemCartCheckoutProductModBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemChargeReceiptBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemCheckoutProfileFieldBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemCommentBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemCreditCardMethodBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemCurrentActivityFeedOrderBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemCurrentSubscribedProductBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemDeliveryRadioCheckBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemEventBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemHidKeyBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemHistoryActivityFeedOrderBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemHistorySubscribedProductBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemHomeBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemNewsArticleBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemOrderReceiptBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemPopularProductV2BindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemPostAttachmentBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemPostAttachmentHeaderBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemPostRelatedInfoBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemPostRelatedInfoHeaderBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemProductBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemProductV2BindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemProfileFieldBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemQuickLinkBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemRadioCheckBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemReceiptProfileFieldBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemSearchBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemSearchCategoryBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemSearchVendorBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemVendorBookableProductBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemVendorBookableProductGroupBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemVendorBookableProductSessionBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemVendorDealProductBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemVendorProductBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemVendorProductHeaderBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemVendorProductModBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemVendorProductMultiChoiceBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemVendorProductSingleChoiceBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemVendorProductTextChoiceBindingImpl;
import com.fenrotra.equiemandroid.databinding.ListItemVendorSubscriptionProductBindingImpl;
import com.fenrotra.equiemandroid.databinding.QuickLinksSectionBindingImpl;
import com.fenrotra.equiemandroid.databinding.SearchOverlayBindingImpl;
import com.fenrotra.equiemandroid.databinding.SelectPaymentMethodItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends DataBinderMapper and keeps no instance fields, so every instance behaves the same. All
 * answers come from the static tables and the constants below. The three
 * internalGetViewDataBinding methods share out the internal ids in the ranges 1–50, 51–100 and
 * 101–102, and that split must stay in step with the division in getDataBinder.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 and run without gaps. Zero is left unused because SparseIntArray.get
   * returns 0 for a missing key, so getDataBinder can treat any value above 0 as a known layout.
   * The numbering also drives dispatch: id 1 gives (1 - 1) / 50 = 0 and goes to
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACCESSCONTROLEMPTYVIEW = 1;

  private static final int LAYOUT_ACCESSCONTROLHIDEMPTY = 2;

  private static final int LAYOUT_ACCESSCONTROLVICINITEE = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_CUSTOMRIGHTDETAILITEM = 5;

  private static final int LAYOUT_DISCOUNTPROMOTIONCARD = 6;

  private static final int LAYOUT_FRAGMENTACCESSCONTROL = 7;

  private static final int LAYOUT_FRAGMENTACCESSCONTROLHID = 8;

  private static final int LAYOUT_FRAGMENTACCESSCONTROLHIDINVITE = 9;

  private static final int LAYOUT_FRAGMENTACCESSCONTROLVICINITEE = 10;

  private static final int LAYOUT_FRAGMENTBOOKINGCHECKOUT = 11;

  private static final int LAYOUT_FRAGMENTBUILDINGINFO = 12;

  private static final int LAYOUT_FRAGMENTBUILDINGINFODETAIL = 13;

  private static final int LAYOUT_FRAGMENTCARTCHECKOUT = 14;

  private static final int LAYOUT_FRAGMENTCARTCHECKOUTDELIVERYLOCATION = 15;

  private static final int LAYOUT_FRAGMENTCHANGEEMAIL = 16;

  private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 17;

  private static final int LAYOUT_FRAGMENTCOMMENTS = 18;

  private static final int LAYOUT_FRAGMENTCURRENTACTIVITYFEED = 19;

  private static final int LAYOUT_FRAGMENTDIALOGACCEPTTERMS = 20;

  private static final int LAYOUT_FRAGMENTEMAILVERIFICATION = 21;

  private static final int LAYOUT_FRAGMENTEVENTDETAIL = 22;

  private static final int LAYOUT_FRAGMENTFEATURESELECT = 23;

  private static final int LAYOUT_FRAGMENTFEED = 24;

  private static final int LAYOUT_FRAGMENTHISTORYACTIVITYFEED = 25;

  private static final int LAYOUT_FRAGMENTHOME = 26;

  private static final int LAYOUT_FRAGMENTMANAGESUBSCRIPTION = 27;

  private static final int LAYOUT_FRAGMENTMOREMENU = 28;

  private static final int LAYOUT_FRAGMENTNEWSARTICLEDETAIL = 29;

  private static final int LAYOUT_FRAGMENTOPENPATH = 30;

  private static final int LAYOUT_FRAGMENTORDERRECEIPT = 31;

  private static final int LAYOUT_FRAGMENTORDERSTATUS = 32;

  private static final int LAYOUT_FRAGMENTPROFILE = 33;

  private static final int LAYOUT_FRAGMENTPROFILEADDPAYMENT = 34;

  private static final int LAYOUT_FRAGMENTPROFILEATTRIBUTES = 35;

  private static final int LAYOUT_FRAGMENTPROFILEBUILDINGSELECTION = 36;

  private static final int LAYOUT_FRAGMENTPROFILEDETAIL = 37;

  private static final int LAYOUT_FRAGMENTPROFILEPAYMENT = 38;

  private static final int LAYOUT_FRAGMENTPROFILEPREFERENCE = 39;

  private static final int LAYOUT_FRAGMENTSEARCHCATEGORY = 40;

  private static final int LAYOUT_FRAGMENTSELECTPAYMENTMETHOD = 41;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONRECEIPT = 42;

  private static final int LAYOUT_FRAGMENTTERMSCONDITION = 43;

  /**
   * Value 44 is paired with R.layout.fragment_beltelor in the static block, in the case that
   * builds FragmentBeltelorBindingImpl, and through the tag in InnerLayoutIdLookup. Its name does
   * not follow that layout's name, so trace this layout by the constant or by the value 44, not by
   * searching for the layout name.
   */
  private static final int LAYOUT_FRAGMENTUBIPARK = 44;

  private static final int LAYOUT_FRAGMENTVENDORBOOKABLEPRODUCTDETAIL = 45;

  private static final int LAYOUT_FRAGMENTVENDORDEALDETAIL = 46;

  private static final int LAYOUT_FRAGMENTVENDORDETAIL = 47;

  private static final int LAYOUT_FRAGMENTVENDORLIST = 48;

  private static final int LAYOUT_FRAGMENTVENDORPRODUCTDETAIL = 49;

  /**
   * Value 50 is the last id handled by internalGetViewDataBinding0, because (50 - 1) / 50 = 0. If
   * a constant were inserted before it, this one would become 51. Its case would then have to move
   * into internalGetViewDataBinding1, or getDataBinder would return null for this layout.
   */
  private static final int LAYOUT_FRAGMENTVENDORPROFILE = 50;

  /**
   * Value 51 opens the second block: (51 - 1) / 50 = 1, so its case lives in
   * internalGetViewDataBinding1 rather than in the first switch.
   */
  private static final int LAYOUT_FRAGMENTVENDORSUBSCRIPTIONDETAIL = 51;

  private static final int LAYOUT_FRAGMENTVICINITEEPASSDETAILS = 52;

  private static final int LAYOUT_ITEMFEATUREFLAG = 53;

  private static final int LAYOUT_ITEMVICINITEECARD = 54;

  private static final int LAYOUT_LISTITEMACCESSCONTROLCATEGORY = 55;

  private static final int LAYOUT_LISTITEMBOOKEDSESSION = 56;

  private static final int LAYOUT_LISTITEMBOOKINGCARTCHECKOUTPRODUCT = 57;

  private static final int LAYOUT_LISTITEMBUILDINGINFO = 58;

  private static final int LAYOUT_LISTITEMCARTCHECKOUTPRODUCT = 59;

  private static final int LAYOUT_LISTITEMCARTCHECKOUTPRODUCTMOD = 60;

  private static final int LAYOUT_LISTITEMCHARGERECEIPT = 61;

  private static final int LAYOUT_LISTITEMCHECKOUTPROFILEFIELD = 62;

  private static final int LAYOUT_LISTITEMCOMMENT = 63;

  private static final int LAYOUT_LISTITEMCREDITCARDMETHOD = 64;

  private static final int LAYOUT_LISTITEMCURRENTACTIVITYFEEDORDER = 65;

  private static final int LAYOUT_LISTITEMCURRENTSUBSCRIBEDPRODUCT = 66;

  private static final int LAYOUT_LISTITEMDELIVERYRADIOCHECK = 67;

  private static final int LAYOUT_LISTITEMEVENT = 68;

  private static final int LAYOUT_LISTITEMHIDKEY = 69;

  private static final int LAYOUT_LISTITEMHISTORYACTIVITYFEEDORDER = 70;

  private static final int LAYOUT_LISTITEMHISTORYSUBSCRIBEDPRODUCT = 71;

  private static final int LAYOUT_LISTITEMHOME = 72;

  private static final int LAYOUT_LISTITEMNEWSARTICLE = 73;

  private static final int LAYOUT_LISTITEMORDERRECEIPT = 74;

  private static final int LAYOUT_LISTITEMPOPULARPRODUCTV2 = 75;

  private static final int LAYOUT_LISTITEMPOSTATTACHMENT = 76;

  private static final int LAYOUT_LISTITEMPOSTATTACHMENTHEADER = 77;

  private static final int LAYOUT_LISTITEMPOSTRELATEDINFO = 78;

  private static final int LAYOUT_LISTITEMPOSTRELATEDINFOHEADER = 79;

  private static final int LAYOUT_LISTITEMPRODUCT = 80;

  private static final int LAYOUT_LISTITEMPRODUCTV2 = 81;

  private static final int LAYOUT_LISTITEMPROFILEFIELD = 82;

  private static final int LAYOUT_LISTITEMQUICKLINK = 83;

  private static final int LAYOUT_LISTITEMRADIOCHECK = 84;

  private static final int LAYOUT_LISTITEMRECEIPTPROFILEFIELD = 85;

  private static final int LAYOUT_LISTITEMSEARCH = 86;

  private static final int LAYOUT_LISTITEMSEARCHCATEGORY = 87;

  private static final int LAYOUT_LISTITEMSEARCHVENDOR = 88;

  private static final int LAYOUT_LISTITEMVENDORBOOKABLEPRODUCT = 89;

  private static final int LAYOUT_LISTITEMVENDORBOOKABLEPRODUCTGROUP = 90;

  private static final int LAYOUT_LISTITEMVENDORBOOKABLEPRODUCTSESSION = 91;

  private static final int LAYOUT_LISTITEMVENDORDEALPRODUCT = 92;

  private static final int LAYOUT_LISTITEMVENDORPRODUCT = 93;

  private static final int LAYOUT_LISTITEMVENDORPRODUCTHEADER = 94;

  private static final int LAYOUT_LISTITEMVENDORPRODUCTMOD = 95;

  private static final int LAYOUT_LISTITEMVENDORPRODUCTMULTICHOICE = 96;

  private static final int LAYOUT_LISTITEMVENDORPRODUCTSINGLECHOICE = 97;

  private static final int LAYOUT_LISTITEMVENDORPRODUCTTEXTCHOICE = 98;

  private static final int LAYOUT_LISTITEMVENDORSUBSCRIPTIONPRODUCT = 99;

  /**
   * Value 100 is the last id of the second block, since (100 - 1) / 50 = 1. The next value, 101,
   * gives 2 and starts the third block.
   */
  private static final int LAYOUT_QUICKLINKSSECTION = 100;

  /**
   * Value 101 gives (101 - 1) / 50 = 2, which routes it to internalGetViewDataBinding2.
   */
  private static final int LAYOUT_SEARCHOVERLAY = 101;

  /**
   * This is the highest internal id. It equals the number of layouts registered here and the
   * starting capacities given to INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys. Ids 103
   * to 150 would still land in the third block. An id of 151 or more gives a quotient of 3, which
   * getDataBinder does not handle, so such a layout would get null.
   */
  private static final int LAYOUT_SELECTPAYMENTMETHODITEM = 102;

  /**
   * Maps R.layout resource ids, which are arbitrary ints, to the small internal ids above.
   * SparseIntArray keeps its keys sorted and finds them by binary search without boxing. The
   * argument 102 is only an initial capacity, so further entries still fit. A layout never put
   * here reads back as 0 and is treated as not handled by this mapper.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(102);

  static {
    // Filled once when the class initializes, before any getDataBinder call can read it. Each
    // R.layout id should appear once: putting the same resource id twice keeps only the later
    // internal id. An internal id that is never put here cannot be reached through getDataBinder,
    // even if its switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.access_control_empty_view, LAYOUT_ACCESSCONTROLEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.access_control_hid_empty, LAYOUT_ACCESSCONTROLHIDEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.access_control_vicinitee, LAYOUT_ACCESSCONTROLVICINITEE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_right_detail_item, LAYOUT_CUSTOMRIGHTDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.discount_promotion_card, LAYOUT_DISCOUNTPROMOTIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_access_control, LAYOUT_FRAGMENTACCESSCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_access_control_hid, LAYOUT_FRAGMENTACCESSCONTROLHID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_access_control_hid_invite, LAYOUT_FRAGMENTACCESSCONTROLHIDINVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_access_control_vicinitee, LAYOUT_FRAGMENTACCESSCONTROLVICINITEE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_booking_checkout, LAYOUT_FRAGMENTBOOKINGCHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_building_info, LAYOUT_FRAGMENTBUILDINGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_building_info_detail, LAYOUT_FRAGMENTBUILDINGINFODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cart_checkout, LAYOUT_FRAGMENTCARTCHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cart_checkout_delivery_location, LAYOUT_FRAGMENTCARTCHECKOUTDELIVERYLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_email, LAYOUT_FRAGMENTCHANGEEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_comments, LAYOUT_FRAGMENTCOMMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_current_activity_feed, LAYOUT_FRAGMENTCURRENTACTIVITYFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_accept_terms, LAYOUT_FRAGMENTDIALOGACCEPTTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_verification, LAYOUT_FRAGMENTEMAILVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_event_detail, LAYOUT_FRAGMENTEVENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feature_select, LAYOUT_FRAGMENTFEATURESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed, LAYOUT_FRAGMENTFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_history_activity_feed, LAYOUT_FRAGMENTHISTORYACTIVITYFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manage_subscription, LAYOUT_FRAGMENTMANAGESUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more_menu, LAYOUT_FRAGMENTMOREMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news_article_detail, LAYOUT_FRAGMENTNEWSARTICLEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_openpath, LAYOUT_FRAGMENTOPENPATH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_receipt, LAYOUT_FRAGMENTORDERRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_status, LAYOUT_FRAGMENTORDERSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_add_payment, LAYOUT_FRAGMENTPROFILEADDPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_attributes, LAYOUT_FRAGMENTPROFILEATTRIBUTES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_building_selection, LAYOUT_FRAGMENTPROFILEBUILDINGSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_detail, LAYOUT_FRAGMENTPROFILEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_payment, LAYOUT_FRAGMENTPROFILEPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_preference, LAYOUT_FRAGMENTPROFILEPREFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_category, LAYOUT_FRAGMENTSEARCHCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_payment_method, LAYOUT_FRAGMENTSELECTPAYMENTMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscription_receipt, LAYOUT_FRAGMENTSUBSCRIPTIONRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terms_condition, LAYOUT_FRAGMENTTERMSCONDITION);
    // Ties fragment_beltelor to LAYOUT_FRAGMENTUBIPARK (44). The same constant selects
    // FragmentBeltelorBindingImpl in internalGetViewDataBinding0, so a change to either side has
    // to be made on both.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_beltelor, LAYOUT_FRAGMENTUBIPARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vendor_bookable_product_detail, LAYOUT_FRAGMENTVENDORBOOKABLEPRODUCTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vendor_deal_detail, LAYOUT_FRAGMENTVENDORDEALDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vendor_detail, LAYOUT_FRAGMENTVENDORDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vendor_list, LAYOUT_FRAGMENTVENDORLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vendor_product_detail, LAYOUT_FRAGMENTVENDORPRODUCTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vendor_profile, LAYOUT_FRAGMENTVENDORPROFILE);
    // From this put on, the internal ids are 51 and above. They are dispatched to
    // internalGetViewDataBinding1, or to internalGetViewDataBinding2 for 101 and 102, even though
    // the puts continue in the same run.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vendor_subscription_detail, LAYOUT_FRAGMENTVENDORSUBSCRIPTIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vicinitee_pass_details, LAYOUT_FRAGMENTVICINITEEPASSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_featureflag, LAYOUT_ITEMFEATUREFLAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vicinitee_card, LAYOUT_ITEMVICINITEECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_access_control_category, LAYOUT_LISTITEMACCESSCONTROLCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_booked_session, LAYOUT_LISTITEMBOOKEDSESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_booking_cart_checkout_product, LAYOUT_LISTITEMBOOKINGCARTCHECKOUTPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_building_info, LAYOUT_LISTITEMBUILDINGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_cart_checkout_product, LAYOUT_LISTITEMCARTCHECKOUTPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_cart_checkout_product_mod, LAYOUT_LISTITEMCARTCHECKOUTPRODUCTMOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_charge_receipt, LAYOUT_LISTITEMCHARGERECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_checkout_profile_field, LAYOUT_LISTITEMCHECKOUTPROFILEFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_comment, LAYOUT_LISTITEMCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_credit_card_method, LAYOUT_LISTITEMCREDITCARDMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_current_activity_feed_order, LAYOUT_LISTITEMCURRENTACTIVITYFEEDORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_current_subscribed_product, LAYOUT_LISTITEMCURRENTSUBSCRIBEDPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_delivery_radio_check, LAYOUT_LISTITEMDELIVERYRADIOCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_event, LAYOUT_LISTITEMEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_hid_key, LAYOUT_LISTITEMHIDKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_history_activity_feed_order, LAYOUT_LISTITEMHISTORYACTIVITYFEEDORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_history_subscribed_product, LAYOUT_LISTITEMHISTORYSUBSCRIBEDPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_home, LAYOUT_LISTITEMHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_news_article, LAYOUT_LISTITEMNEWSARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_order_receipt, LAYOUT_LISTITEMORDERRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_popular_product_v2, LAYOUT_LISTITEMPOPULARPRODUCTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_post_attachment, LAYOUT_LISTITEMPOSTATTACHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_post_attachment_header, LAYOUT_LISTITEMPOSTATTACHMENTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_post_related_info, LAYOUT_LISTITEMPOSTRELATEDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_post_related_info_header, LAYOUT_LISTITEMPOSTRELATEDINFOHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_product, LAYOUT_LISTITEMPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_product_v2, LAYOUT_LISTITEMPRODUCTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_profile_field, LAYOUT_LISTITEMPROFILEFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_quick_link, LAYOUT_LISTITEMQUICKLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_radio_check, LAYOUT_LISTITEMRADIOCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_receipt_profile_field, LAYOUT_LISTITEMRECEIPTPROFILEFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_search, LAYOUT_LISTITEMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_search_category, LAYOUT_LISTITEMSEARCHCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_search_vendor, LAYOUT_LISTITEMSEARCHVENDOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_vendor_bookable_product, LAYOUT_LISTITEMVENDORBOOKABLEPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_vendor_bookable_product_group, LAYOUT_LISTITEMVENDORBOOKABLEPRODUCTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_vendor_bookable_product_session, LAYOUT_LISTITEMVENDORBOOKABLEPRODUCTSESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_vendor_deal_product, LAYOUT_LISTITEMVENDORDEALPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_vendor_product, LAYOUT_LISTITEMVENDORPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_vendor_product_header, LAYOUT_LISTITEMVENDORPRODUCTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_vendor_product_mod, LAYOUT_LISTITEMVENDORPRODUCTMOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_vendor_product_multi_choice, LAYOUT_LISTITEMVENDORPRODUCTMULTICHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_vendor_product_single_choice, LAYOUT_LISTITEMVENDORPRODUCTSINGLECHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_vendor_product_text_choice, LAYOUT_LISTITEMVENDORPRODUCTTEXTCHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_vendor_subscription_product, LAYOUT_LISTITEMVENDORSUBSCRIPTIONPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quick_links_section, LAYOUT_QUICKLINKSSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_overlay, LAYOUT_SEARCHOVERLAY);
    // Last entry, internal id 102. The order of the puts does not affect lookups, because
    // SparseIntArray sorts by key; only each key and value pair matters.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_payment_method_item, LAYOUT_SELECTPAYMENTMETHODITEM);
  }

  /**
   * Handles internal ids 1 to 50. Each case compares the root view's tag with the single string
   * expected for that layout. On a match it constructs the binding from the given component and
   * view. On a mismatch it throws IllegalArgumentException naming the layout and the tag it
   * received. A new binding object is built on every call; this method keeps none.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // internalId must be the internal number read from INTERNAL_LAYOUT_ID_LOOKUP, not the R.layout
    // resource id that getDataBinder received.
    switch(internalId) {
      // Every case has the same shape: an exact tag match returns the binding and anything else
      // throws. So no case falls through to the next label, and each case's block scope keeps its
      // locals separate.
      case  LAYOUT_ACCESSCONTROLEMPTYVIEW: {
        // Calling equals on the literal tolerates any tag type. A tag that is not a String, or a
        // String for another layout such as "layout/activity_main_0", makes equals false and
        // reaches the throw below. getDataBinder has already rejected a null tag before this
        // point.
        if ("layout/access_control_empty_view_0".equals(tag)) {
          return new AccessControlEmptyViewBindingImpl(component, view);
        }
        // The message joins the received tag with +, so a tag that is not a String shows through
        // its toString. The exception propagates to whoever asked for the binding, which separates
        // a known layout with a bad tag, which throws, from an unknown layout, which returns null.
        throw new IllegalArgumentException("The tag for access_control_empty_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACCESSCONTROLHIDEMPTY: {
        if ("layout/access_control_hid_empty_0".equals(tag)) {
          return new AccessControlHidEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for access_control_hid_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_ACCESSCONTROLVICINITEE: {
        if ("layout/access_control_vicinitee_0".equals(tag)) {
          return new AccessControlViciniteeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for access_control_vicinitee is invalid. Received: " + tag);
      }
      // Internal id 4. A view from activity_main whose root tag is anything other than
      // "layout/activity_main_0" throws here instead of getting an ActivityMainBindingImpl.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMRIGHTDETAILITEM: {
        if ("layout/custom_right_detail_item_0".equals(tag)) {
          return new CustomRightDetailItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_right_detail_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DISCOUNTPROMOTIONCARD: {
        if ("layout/discount_promotion_card_0".equals(tag)) {
          return new DiscountPromotionCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for discount_promotion_card is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACCESSCONTROL: {
        if ("layout/fragment_access_control_0".equals(tag)) {
          return new FragmentAccessControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_access_control is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACCESSCONTROLHID: {
        if ("layout/fragment_access_control_hid_0".equals(tag)) {
          return new FragmentAccessControlHidBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_access_control_hid is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACCESSCONTROLHIDINVITE: {
        if ("layout/fragment_access_control_hid_invite_0".equals(tag)) {
          return new FragmentAccessControlHidInviteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_access_control_hid_invite is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACCESSCONTROLVICINITEE: {
        if ("layout/fragment_access_control_vicinitee_0".equals(tag)) {
          return new FragmentAccessControlViciniteeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_access_control_vicinitee is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOOKINGCHECKOUT: {
        if ("layout/fragment_booking_checkout_0".equals(tag)) {
          return new FragmentBookingCheckoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_booking_checkout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBUILDINGINFO: {
        if ("layout/fragment_building_info_0".equals(tag)) {
          return new FragmentBuildingInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_building_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBUILDINGINFODETAIL: {
        if ("layout/fragment_building_info_detail_0".equals(tag)) {
          return new FragmentBuildingInfoDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_building_info_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARTCHECKOUT: {
        if ("layout/fragment_cart_checkout_0".equals(tag)) {
          return new FragmentCartCheckoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cart_checkout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARTCHECKOUTDELIVERYLOCATION: {
        if ("layout/fragment_cart_checkout_delivery_location_0".equals(tag)) {
          return new FragmentCartCheckoutDeliveryLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cart_checkout_delivery_location is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANGEEMAIL: {
        if ("layout/fragment_change_email_0".equals(tag)) {
          return new FragmentChangeEmailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_email is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
        if ("layout/fragment_change_password_0".equals(tag)) {
          return new FragmentChangePasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMMENTS: {
        if ("layout/fragment_comments_0".equals(tag)) {
          return new FragmentCommentsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_comments is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCURRENTACTIVITYFEED: {
        if ("layout/fragment_current_activity_feed_0".equals(tag)) {
          return new FragmentCurrentActivityFeedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_current_activity_feed is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDIALOGACCEPTTERMS: {
        if ("layout/fragment_dialog_accept_terms_0".equals(tag)) {
          return new FragmentDialogAcceptTermsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_accept_terms is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMAILVERIFICATION: {
        if ("layout/fragment_email_verification_0".equals(tag)) {
          return new FragmentEmailVerificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_email_verification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEVENTDETAIL: {
        if ("layout/fragment_event_detail_0".equals(tag)) {
          return new FragmentEventDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEATURESELECT: {
        if ("layout/fragment_feature_select_0".equals(tag)) {
          return new FragmentFeatureSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feature_select is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEED: {
        if ("layout/fragment_feed_0".equals(tag)) {
          return new FragmentFeedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feed is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHISTORYACTIVITYFEED: {
        if ("layout/fragment_history_activity_feed_0".equals(tag)) {
          return new FragmentHistoryActivityFeedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_history_activity_feed is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMANAGESUBSCRIPTION: {
        if ("layout/fragment_manage_subscription_0".equals(tag)) {
          return new FragmentManageSubscriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manage_subscription is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOREMENU: {
        if ("layout/fragment_more_menu_0".equals(tag)) {
          return new FragmentMoreMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_more_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWSARTICLEDETAIL: {
        if ("layout/fragment_news_article_detail_0".equals(tag)) {
          return new FragmentNewsArticleDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news_article_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOPENPATH: {
        if ("layout/fragment_openpath_0".equals(tag)) {
          return new FragmentOpenpathBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_openpath is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERRECEIPT: {
        if ("layout/fragment_order_receipt_0".equals(tag)) {
          return new FragmentOrderReceiptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_receipt is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERSTATUS: {
        if ("layout/fragment_order_status_0".equals(tag)) {
          return new FragmentOrderStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_status is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILE: {
        if ("layout/fragment_profile_0".equals(tag)) {
          return new FragmentProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEADDPAYMENT: {
        if ("layout/fragment_profile_add_payment_0".equals(tag)) {
          return new FragmentProfileAddPaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_add_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEATTRIBUTES: {
        if ("layout/fragment_profile_attributes_0".equals(tag)) {
          return new FragmentProfileAttributesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_attributes is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEBUILDINGSELECTION: {
        if ("layout/fragment_profile_building_selection_0".equals(tag)) {
          return new FragmentProfileBuildingSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_building_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEDETAIL: {
        if ("layout/fragment_profile_detail_0".equals(tag)) {
          return new FragmentProfileDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEPAYMENT: {
        if ("layout/fragment_profile_payment_0".equals(tag)) {
          return new FragmentProfilePaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEPREFERENCE: {
        if ("layout/fragment_profile_preference_0".equals(tag)) {
          return new FragmentProfilePreferenceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_preference is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHCATEGORY: {
        if ("layout/fragment_search_category_0".equals(tag)) {
          return new FragmentSearchCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_category is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTPAYMENTMETHOD: {
        if ("layout/fragment_select_payment_method_0".equals(tag)) {
          return new FragmentSelectPaymentMethodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_payment_method is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUBSCRIPTIONRECEIPT: {
        if ("layout/fragment_subscription_receipt_0".equals(tag)) {
          return new FragmentSubscriptionReceiptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subscription_receipt is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTERMSCONDITION: {
        if ("layout/fragment_terms_condition_0".equals(tag)) {
          return new FragmentTermsConditionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_terms_condition is invalid. Received: " + tag);
      }
      // Case for internal id 44. The constant name and the layout name differ, but the tag
      // checked, the message and the class built all follow fragment_beltelor, as do the put in
      // the static block and the entry in InnerLayoutIdLookup.
      case  LAYOUT_FRAGMENTUBIPARK: {
        if ("layout/fragment_beltelor_0".equals(tag)) {
          return new FragmentBeltelorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_beltelor is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVENDORBOOKABLEPRODUCTDETAIL: {
        if ("layout/fragment_vendor_bookable_product_detail_0".equals(tag)) {
          return new FragmentVendorBookableProductDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vendor_bookable_product_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVENDORDEALDETAIL: {
        if ("layout/fragment_vendor_deal_detail_0".equals(tag)) {
          return new FragmentVendorDealDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vendor_deal_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVENDORDETAIL: {
        if ("layout/fragment_vendor_detail_0".equals(tag)) {
          return new FragmentVendorDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vendor_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVENDORLIST: {
        if ("layout/fragment_vendor_list_0".equals(tag)) {
          return new FragmentVendorListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vendor_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVENDORPRODUCTDETAIL: {
        if ("layout/fragment_vendor_product_detail_0".equals(tag)) {
          return new FragmentVendorProductDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vendor_product_detail is invalid. Received: " + tag);
      }
      // Internal id 50, the last case this switch holds. Id 51 onward is routed to
      // internalGetViewDataBinding1 by the division in getDataBinder.
      case  LAYOUT_FRAGMENTVENDORPROFILE: {
        if ("layout/fragment_vendor_profile_0".equals(tag)) {
          return new FragmentVendorProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vendor_profile is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId with no case here. getDataBinder sends only ids 1 to 50 to
    // this method, and the switch has a case for each of those 50 that returns or throws. So this
    // line is not reached from that caller, but it still gives the method a defined result.
    return null;
  }

  /**
   * Handles internal ids 51 to 100 with the same match-or-throw pattern as
   * internalGetViewDataBinding0. Each of the two larger switches holds exactly 50 cases. The split
   * points must stay in step with the (id - 1) / 50 arithmetic in getDataBinder.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Every case label here is a constant from 51 to 100. A label outside that range would compile
    // but never be selected, because getDataBinder sends only ids 51 to 100 to this method.
    switch(internalId) {
      // First case of this block, id 51: (51 - 1) / 50 = 1. As in the first switch, a tag for any
      // other layout, or one that is not a String, ends in the IllegalArgumentException below.
      case  LAYOUT_FRAGMENTVENDORSUBSCRIPTIONDETAIL: {
        if ("layout/fragment_vendor_subscription_detail_0".equals(tag)) {
          return new FragmentVendorSubscriptionDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vendor_subscription_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVICINITEEPASSDETAILS: {
        if ("layout/fragment_vicinitee_pass_details_0".equals(tag)) {
          return new FragmentViciniteePassDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vicinitee_pass_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFEATUREFLAG: {
        if ("layout/item_featureflag_0".equals(tag)) {
          return new ItemFeatureflagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_featureflag is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVICINITEECARD: {
        if ("layout/item_vicinitee_card_0".equals(tag)) {
          return new ItemViciniteeCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_vicinitee_card is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMACCESSCONTROLCATEGORY: {
        if ("layout/list_item_access_control_category_0".equals(tag)) {
          return new ListItemAccessControlCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_access_control_category is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMBOOKEDSESSION: {
        if ("layout/list_item_booked_session_0".equals(tag)) {
          return new ListItemBookedSessionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_booked_session is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMBOOKINGCARTCHECKOUTPRODUCT: {
        if ("layout/list_item_booking_cart_checkout_product_0".equals(tag)) {
          return new ListItemBookingCartCheckoutProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_booking_cart_checkout_product is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMBUILDINGINFO: {
        if ("layout/list_item_building_info_0".equals(tag)) {
          return new ListItemBuildingInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_building_info is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMCARTCHECKOUTPRODUCT: {
        if ("layout/list_item_cart_checkout_product_0".equals(tag)) {
          return new ListItemCartCheckoutProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_cart_checkout_product is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMCARTCHECKOUTPRODUCTMOD: {
        if ("layout/list_item_cart_checkout_product_mod_0".equals(tag)) {
          return new ListItemCartCheckoutProductModBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_cart_checkout_product_mod is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMCHARGERECEIPT: {
        if ("layout/list_item_charge_receipt_0".equals(tag)) {
          return new ListItemChargeReceiptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_charge_receipt is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMCHECKOUTPROFILEFIELD: {
        if ("layout/list_item_checkout_profile_field_0".equals(tag)) {
          return new ListItemCheckoutProfileFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_checkout_profile_field is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMCOMMENT: {
        if ("layout/list_item_comment_0".equals(tag)) {
          return new ListItemCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMCREDITCARDMETHOD: {
        if ("layout/list_item_credit_card_method_0".equals(tag)) {
          return new ListItemCreditCardMethodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_credit_card_method is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMCURRENTACTIVITYFEEDORDER: {
        if ("layout/list_item_current_activity_feed_order_0".equals(tag)) {
          return new ListItemCurrentActivityFeedOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_current_activity_feed_order is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMCURRENTSUBSCRIBEDPRODUCT: {
        if ("layout/list_item_current_subscribed_product_0".equals(tag)) {
          return new ListItemCurrentSubscribedProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_current_subscribed_product is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMDELIVERYRADIOCHECK: {
        if ("layout/list_item_delivery_radio_check_0".equals(tag)) {
          return new ListItemDeliveryRadioCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_delivery_radio_check is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMEVENT: {
        if ("layout/list_item_event_0".equals(tag)) {
          return new ListItemEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_event is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMHIDKEY: {
        if ("layout/list_item_hid_key_0".equals(tag)) {
          return new ListItemHidKeyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_hid_key is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMHISTORYACTIVITYFEEDORDER: {
        if ("layout/list_item_history_activity_feed_order_0".equals(tag)) {
          return new ListItemHistoryActivityFeedOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_history_activity_feed_order is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMHISTORYSUBSCRIBEDPRODUCT: {
        if ("layout/list_item_history_subscribed_product_0".equals(tag)) {
          return new ListItemHistorySubscribedProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_history_subscribed_product is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMHOME: {
        if ("layout/list_item_home_0".equals(tag)) {
          return new ListItemHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_home is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMNEWSARTICLE: {
        if ("layout/list_item_news_article_0".equals(tag)) {
          return new ListItemNewsArticleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_news_article is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMORDERRECEIPT: {
        if ("layout/list_item_order_receipt_0".equals(tag)) {
          return new ListItemOrderReceiptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_order_receipt is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMPOPULARPRODUCTV2: {
        if ("layout/list_item_popular_product_v2_0".equals(tag)) {
          return new ListItemPopularProductV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_popular_product_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMPOSTATTACHMENT: {
        if ("layout/list_item_post_attachment_0".equals(tag)) {
          return new ListItemPostAttachmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_post_attachment is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMPOSTATTACHMENTHEADER: {
        if ("layout/list_item_post_attachment_header_0".equals(tag)) {
          return new ListItemPostAttachmentHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_post_attachment_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMPOSTRELATEDINFO: {
        if ("layout/list_item_post_related_info_0".equals(tag)) {
          return new ListItemPostRelatedInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_post_related_info is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMPOSTRELATEDINFOHEADER: {
        if ("layout/list_item_post_related_info_header_0".equals(tag)) {
          return new ListItemPostRelatedInfoHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_post_related_info_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMPRODUCT: {
        if ("layout/list_item_product_0".equals(tag)) {
          return new ListItemProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_product is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMPRODUCTV2: {
        if ("layout/list_item_product_v2_0".equals(tag)) {
          return new ListItemProductV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_product_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMPROFILEFIELD: {
        if ("layout/list_item_profile_field_0".equals(tag)) {
          return new ListItemProfileFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_profile_field is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMQUICKLINK: {
        if ("layout/list_item_quick_link_0".equals(tag)) {
          return new ListItemQuickLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_quick_link is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMRADIOCHECK: {
        if ("layout/list_item_radio_check_0".equals(tag)) {
          return new ListItemRadioCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_radio_check is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMRECEIPTPROFILEFIELD: {
        if ("layout/list_item_receipt_profile_field_0".equals(tag)) {
          return new ListItemReceiptProfileFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_receipt_profile_field is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMSEARCH: {
        if ("layout/list_item_search_0".equals(tag)) {
          return new ListItemSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_search is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMSEARCHCATEGORY: {
        if ("layout/list_item_search_category_0".equals(tag)) {
          return new ListItemSearchCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_search_category is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMSEARCHVENDOR: {
        if ("layout/list_item_search_vendor_0".equals(tag)) {
          return new ListItemSearchVendorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_search_vendor is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMVENDORBOOKABLEPRODUCT: {
        if ("layout/list_item_vendor_bookable_product_0".equals(tag)) {
          return new ListItemVendorBookableProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_vendor_bookable_product is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMVENDORBOOKABLEPRODUCTGROUP: {
        if ("layout/list_item_vendor_bookable_product_group_0".equals(tag)) {
          return new ListItemVendorBookableProductGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_vendor_bookable_product_group is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMVENDORBOOKABLEPRODUCTSESSION: {
        if ("layout/list_item_vendor_bookable_product_session_0".equals(tag)) {
          return new ListItemVendorBookableProductSessionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_vendor_bookable_product_session is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMVENDORDEALPRODUCT: {
        if ("layout/list_item_vendor_deal_product_0".equals(tag)) {
          return new ListItemVendorDealProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_vendor_deal_product is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMVENDORPRODUCT: {
        if ("layout/list_item_vendor_product_0".equals(tag)) {
          return new ListItemVendorProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_vendor_product is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMVENDORPRODUCTHEADER: {
        if ("layout/list_item_vendor_product_header_0".equals(tag)) {
          return new ListItemVendorProductHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_vendor_product_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMVENDORPRODUCTMOD: {
        if ("layout/list_item_vendor_product_mod_0".equals(tag)) {
          return new ListItemVendorProductModBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_vendor_product_mod is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMVENDORPRODUCTMULTICHOICE: {
        if ("layout/list_item_vendor_product_multi_choice_0".equals(tag)) {
          return new ListItemVendorProductMultiChoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_vendor_product_multi_choice is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMVENDORPRODUCTSINGLECHOICE: {
        if ("layout/list_item_vendor_product_single_choice_0".equals(tag)) {
          return new ListItemVendorProductSingleChoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_vendor_product_single_choice is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMVENDORPRODUCTTEXTCHOICE: {
        if ("layout/list_item_vendor_product_text_choice_0".equals(tag)) {
          return new ListItemVendorProductTextChoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_vendor_product_text_choice is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMVENDORSUBSCRIPTIONPRODUCT: {
        if ("layout/list_item_vendor_subscription_product_0".equals(tag)) {
          return new ListItemVendorSubscriptionProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_vendor_subscription_product is invalid. Received: " + tag);
      }
      // Internal id 100, the last one for this switch: (100 - 1) / 50 = 1, while 101 gives 2 and
      // goes to the third method.
      case  LAYOUT_QUICKLINKSSECTION: {
        if ("layout/quick_links_section_0".equals(tag)) {
          return new QuickLinksSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for quick_links_section is invalid. Received: " + tag);
      }
    }
    // All 50 ids from 51 to 100 have a case above that returns or throws. So, as in the first
    // switch, this null is only the result for an id that getDataBinder does not send here.
    return null;
  }

  /**
   * Handles the last two internal ids, 101 and 102, with the same tag test. Ids 103 to 150 would
   * also be routed here by getDataBinder, so a new layout numbered in that range needs its case
   * added to this switch.
   */
  private ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 101, first in this block: (101 - 1) / 50 = 2.
      case  LAYOUT_SEARCHOVERLAY: {
        if ("layout/search_overlay_0".equals(tag)) {
          return new SearchOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_overlay is invalid. Received: " + tag);
      }
      // Id 102, the highest internal id, handled by the same rule: an exact tag match returns a
      // new binding and any other tag throws.
      case  LAYOUT_SELECTPAYMENTMETHODITEM: {
        if ("layout/select_payment_method_item_0".equals(tag)) {
          return new SelectPaymentMethodItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for select_payment_method_item is invalid. Received: " + tag);
      }
    }
    // INTERNAL_LAYOUT_ID_LOOKUP holds no value above 102, so getDataBinder never passes an id here
    // without a case, and this line is not reached from it.
    return null;
  }

  /**
   * Entry point that turns an inflated root view into its binding. It translates layoutId into an
   * internal id, requires the view to carry a tag, and delegates to one of the three switch
   * methods by block. It returns null when layoutId is not registered here. It throws when the
   * layout is known but the tag is missing (RuntimeException) or wrong (IllegalArgumentException
   * from the switch).
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put, and internal ids start at 1. So 0
    // alone means the layout is none of this class's 102 entries.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For unknown layouts the tag checks are skipped, so they reach the final return null instead
    // of throwing. Another mapper may handle them.
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be handled here. The switch cases compare
      // it with strings of the form "layout/fragment_home_0".
      final Object tag = view.getTag();
      // A known layout with no tag is rejected before dispatch, so the switch methods never
      // receive null. This is a plain RuntimeException, unlike the IllegalArgumentException the
      // cases throw for a wrong tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division sorts internal ids into blocks of 50. Id 1 gives 0 / 50 = 0, id 50 gives
      // 49 / 50 = 0, id 51 gives 50 / 50 = 1, id 100 gives 99 / 50 = 1, and ids 101 and 102 give
      // 2. Subtracting 1 first keeps 50 and 100 in the lower block; without it, id 50 would go to
      // internalGetViewDataBinding1, which has no case for it.
      switch((localizedLayoutId - 1) / 50) {
        // Block 0 covers internal ids 1 to 50.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Block 1 covers internal ids 51 to 100.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Block 2 covers internal ids 101 and 102.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for layouts not in INTERNAL_LAYOUT_ID_LOOKUP. It would also be reached for a block
    // number above 2, which ids up to 102 cannot produce.
    return null;
  }

  /**
   * Variant for a layout whose inflation yields several root views. It builds no binding and
   * returns null for every input that does not throw. A null or empty array returns at once. For a
   * registered layout, only the first view is checked for a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] access below. Without this check an empty array would throw
    // ArrayIndexOutOfBoundsException, and a null array would throw NullPointerException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method: 0 means the layout is not registered here, and the
    // tag check is then skipped.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are not read.
      final Object tag = views[0].getTag();
      // A registered layout whose first view has no tag throws the same RuntimeException message
      // as the single-view getDataBinder.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned whether or not the layout is registered, so this mapper gives null for every
    // multi-view request that gets past the tag check.
    return null;
  }

  /**
   * Reverse of the tag checks in the switch methods. For example, "layout/list_item_event_0"
   * returns R.layout.list_item_event. Null and unknown tags return 0, the same no-match value that
   * SparseIntArray gives in getDataBinder.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for null without touching the map. The map holds no null key, so the lookup would
    // give the same 0, but this path does less work.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys here is what first initializes that nested class. Its 102
    // puts therefore run on the first getLayoutId call, not when DataBinderMapperImpl itself
    // loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing. Returning tmpVal directly for an absent tag would
    // throw NullPointerException when it is converted to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a property id into its name through InnerBrLookup. For example, 92 gives "viewModel" and
   * 0 gives "_all". Ids outside 0 to 94 give null, because SparseArray.get returns null for a
   * missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first access here initializes InnerBrLookup, which fills its 95 entries once for the
    // life of the class.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // Returned as is, null included; unlike getLayoutId, no default value replaces a miss.
    return tmpVal;
  }

  /**
   * Lists the other mappers consulted beside this one: one from
   * androidx.databinding.library.baseAdapters and 15 from the app's module packages. A new list
   * and new mapper objects are built on every call, so two calls return distinct objects.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 16 matches the 16 adds below, so the list does not grow while it is filled. Adding
    // a seventeenth mapper still works; the list just grows once.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(16);
    // The baseAdapters mapper comes first. The returned list keeps the order of the adds.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenrotra.equiemandroid.module.biometric.DataBinderMapperImpl());
    result.add(new com.fenrotra.equiemandroid.module.calendar.DataBinderMapperImpl());
    result.add(new com.fenrotra.equiemandroid.module.common.ui.resources.DataBinderMapperImpl());
    result.add(new com.fenrotra.equiemandroid.module.featureflag.DataBinderMapperImpl());
    result.add(new com.fenrotra.equiemandroid.module.inAppUpdate.DataBinderMapperImpl());
    result.add(new com.fenrotra.equiemandroid.module.logging.DataBinderMapperImpl());
    result.add(new com.fenrotra.equiemandroid.module.login.DataBinderMapperImpl());
    result.add(new com.fenrotra.equiemandroid.module.mapping.DataBinderMapperImpl());
    result.add(new com.fenrotra.equiemandroid.module.network.DataBinderMapperImpl());
    result.add(new com.fenrotra.equiemandroid.module.persistence.DataBinderMapperImpl());
    result.add(new com.fenrotra.equiemandroid.module.presentation.DataBinderMapperImpl());
    result.add(new com.fenrotra.equiemandroid.module.storage.DataBinderMapperImpl());
    result.add(new com.fenrotra.equiemandroid.module.tracking.DataBinderMapperImpl());
    result.add(new com.fenrotra.equiemandroid.module.utils.DataBinderMapperImpl());
    // Last of the 16 adds; each mapper is created with its no-argument constructor.
    result.add(new com.fenrotra.equiemandroid.module.validation.DataBinderMapperImpl());
    // The caller receives the ArrayList itself. This method keeps no reference to it.
    return result;
  }

  /**
   * Holds the id-to-name table used only by convertBrIdToString. As a nested static class it is
   * initialized on first use, not when DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    /**
     * Keys run from 0 to 94 with no gaps, 95 entries, so the capacity of 95 fits them without
     * growth.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(95);

    static {
      // Id 0 maps to "_all". The names after it are in alphabetical order, with ids assigned in
      // that order, so a name's place in the list gives its id.
      sKeys.put(0, "_all");
      sKeys.put(1, "allowAttendees");
      sKeys.put(2, "apartment");
      sKeys.put(3, "article");
      sKeys.put(4, "attachment");
      sKeys.put(5, "bookedSession");
      sKeys.put(6, "buildingInfoTitle");
      sKeys.put(7, "calendarViewListener");
      sKeys.put(8, "callback");
      sKeys.put(9, "canChange");
      sKeys.put(10, "cart");
      sKeys.put(11, "cartSummary");
      sKeys.put(12, "category");
      sKeys.put(13, "chargeLineItem");
      sKeys.put(14, "color");
      sKeys.put(15, "comment");
      sKeys.put(16, "company");
      sKeys.put(17, "creditCard");
      sKeys.put(18, "currencyCode");
      sKeys.put(19, "customTint");
      sKeys.put(20, "deal");
      sKeys.put(21, "deliveryInstructions");
      sKeys.put(22, "deliveryInstructionsErrorResId");
      sKeys.put(23, "destination");
      sKeys.put(24, "discountPromotion");
      sKeys.put(25, "editable");
      sKeys.put(26, "editableHint");
      sKeys.put(27, "error");
      sKeys.put(28, "errorEnabled");
      sKeys.put(29, "event");
      sKeys.put(30, "failureMessageText");
      sKeys.put(31, "feature");
      sKeys.put(32, "field");
      sKeys.put(33, "fulfilmentCallback");
      sKeys.put(34, "gone");
      sKeys.put(35, "group");
      sKeys.put(36, "hideBorder");
      sKeys.put(37, "icon");
      sKeys.put(38, "imageUrl");
      sKeys.put(39, "interceptor");
      sKeys.put(40, "isAcceptable");
      sKeys.put(41, "isChecked");
      sKeys.put(42, "isDeliveryInstructionVisible");
      sKeys.put(43, "isGooglePaySupported");
      sKeys.put(44, "isInitialLoad");
      sKeys.put(45, "isParkingProduct");
      sKeys.put(46, "isVendorOpen");
      sKeys.put(47, "item");
      sKeys.put(48, "label");
      sKeys.put(49, "listener");
      sKeys.put(50, "message");
      sKeys.put(51, "mobileNumberCallback");
      sKeys.put(52, "mod");
      sKeys.put(53, "modChoice");
      sKeys.put(54, "order");
      sKeys.put(55, "orderLineItem");
      sKeys.put(56, "pass");
      sKeys.put(57, "paymentCallback");
      sKeys.put(58, "paymentMethodViewModel");
      sKeys.put(59, "price");
      sKeys.put(60, "privacyPolicy");
      sKeys.put(61, "product");
      sKeys.put(62, "productName");
      sKeys.put(63, "profileUrl");
      sKeys.put(64, "quicklink");
      sKeys.put(65, "relatedInfo");
      sKeys.put(66, "resultItem");
      sKeys.put(67, "searchViewModel");
      sKeys.put(68, "session");
      sKeys.put(69, "shouldShowAccessPassEmptyView");
      sKeys.put(70, "shouldShowBarcodeButton");
      sKeys.put(71, "shouldShowEmailVerificationView");
      sKeys.put(72, "shouldShowGooglePayNotAvailableForSubscriptions");
      sKeys.put(73, "shouldShowIndicator");
      sKeys.put(74, "showChangeIndicator");
      sKeys.put(75, "showGooglePayIcon");
      sKeys.put(76, "showGooglePayNotAvailableText");
      sKeys.put(77, "showLoading");
      sKeys.put(78, "showPrivacyPolicy");
      sKeys.put(79, "showTitle");
      sKeys.put(80, "showToolbar");
      sKeys.put(81, "signUpClick");
      sKeys.put(82, "subscription");
      sKeys.put(83, "subtitle");
      sKeys.put(84, "termsAndConditionClick");
      sKeys.put(85, "termsConditions");
      sKeys.put(86, "text");
      sKeys.put(87, "title");
      sKeys.put(88, "toolbarTitle");
      sKeys.put(89, "type");
      sKeys.put(90, "userPermissions");
      sKeys.put(91, "vendor");
      sKeys.put(92, "viewModel");
      sKeys.put(93, "visible");
      // Highest id, 94. convertBrIdToString(95) or any larger id returns null.
      sKeys.put(94, "visibleOrGone");
    }
  }

  /**
   * Maps each root-view tag string back to its R.layout id for getLayoutId. It covers the same 102
   * layouts as INTERNAL_LAYOUT_ID_LOOKUP and uses the same strings the switch cases compare. A
   * layout added to one of these three places and not the others is handled by some methods and
   * not by the rest.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap with String keys; 102 is an initial capacity, not a limit. Keys are compared with
     * equals, so a tag must match character for character, including the "layout/" prefix and the
     * "_0" suffix.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(102);

    static {
      // Each key is the layout name written as "layout/<name>_0", and its value is the R.layout
      // field that INTERNAL_LAYOUT_ID_LOOKUP uses as a key. For example,
      // getLayoutId("layout/access_control_empty_view_0") returns
      // R.layout.access_control_empty_view, which getDataBinder maps to internal id 1.
      sKeys.put("layout/access_control_empty_view_0", com.fenrotra.equiemandroid.R.layout.access_control_empty_view);
      sKeys.put("layout/access_control_hid_empty_0", com.fenrotra.equiemandroid.R.layout.access_control_hid_empty);
      sKeys.put("layout/access_control_vicinitee_0", com.fenrotra.equiemandroid.R.layout.access_control_vicinitee);
      sKeys.put("layout/activity_main_0", com.fenrotra.equiemandroid.R.layout.activity_main);
      sKeys.put("layout/custom_right_detail_item_0", com.fenrotra.equiemandroid.R.layout.custom_right_detail_item);
      sKeys.put("layout/discount_promotion_card_0", com.fenrotra.equiemandroid.R.layout.discount_promotion_card);
      sKeys.put("layout/fragment_access_control_0", com.fenrotra.equiemandroid.R.layout.fragment_access_control);
      sKeys.put("layout/fragment_access_control_hid_0", com.fenrotra.equiemandroid.R.layout.fragment_access_control_hid);
      sKeys.put("layout/fragment_access_control_hid_invite_0", com.fenrotra.equiemandroid.R.layout.fragment_access_control_hid_invite);
      sKeys.put("layout/fragment_access_control_vicinitee_0", com.fenrotra.equiemandroid.R.layout.fragment_access_control_vicinitee);
      sKeys.put("layout/fragment_booking_checkout_0", com.fenrotra.equiemandroid.R.layout.fragment_booking_checkout);
      sKeys.put("layout/fragment_building_info_0", com.fenrotra.equiemandroid.R.layout.fragment_building_info);
      sKeys.put("layout/fragment_building_info_detail_0", com.fenrotra.equiemandroid.R.layout.fragment_building_info_detail);
      sKeys.put("layout/fragment_cart_checkout_0", com.fenrotra.equiemandroid.R.layout.fragment_cart_checkout);
      sKeys.put("layout/fragment_cart_checkout_delivery_location_0", com.fenrotra.equiemandroid.R.layout.fragment_cart_checkout_delivery_location);
      sKeys.put("layout/fragment_change_email_0", com.fenrotra.equiemandroid.R.layout.fragment_change_email);
      sKeys.put("layout/fragment_change_password_0", com.fenrotra.equiemandroid.R.layout.fragment_change_password);
      sKeys.put("layout/fragment_comments_0", com.fenrotra.equiemandroid.R.layout.fragment_comments);
      sKeys.put("layout/fragment_current_activity_feed_0", com.fenrotra.equiemandroid.R.layout.fragment_current_activity_feed);
      sKeys.put("layout/fragment_dialog_accept_terms_0", com.fenrotra.equiemandroid.R.layout.fragment_dialog_accept_terms);
      sKeys.put("layout/fragment_email_verification_0", com.fenrotra.equiemandroid.R.layout.fragment_email_verification);
      sKeys.put("layout/fragment_event_detail_0", com.fenrotra.equiemandroid.R.layout.fragment_event_detail);
      sKeys.put("layout/fragment_feature_select_0", com.fenrotra.equiemandroid.R.layout.fragment_feature_select);
      sKeys.put("layout/fragment_feed_0", com.fenrotra.equiemandroid.R.layout.fragment_feed);
      sKeys.put("layout/fragment_history_activity_feed_0", com.fenrotra.equiemandroid.R.layout.fragment_history_activity_feed);
      sKeys.put("layout/fragment_home_0", com.fenrotra.equiemandroid.R.layout.fragment_home);
      sKeys.put("layout/fragment_manage_subscription_0", com.fenrotra.equiemandroid.R.layout.fragment_manage_subscription);
      sKeys.put("layout/fragment_more_menu_0", com.fenrotra.equiemandroid.R.layout.fragment_more_menu);
      sKeys.put("layout/fragment_news_article_detail_0", com.fenrotra.equiemandroid.R.layout.fragment_news_article_detail);
      sKeys.put("layout/fragment_openpath_0", com.fenrotra.equiemandroid.R.layout.fragment_openpath);
      sKeys.put("layout/fragment_order_receipt_0", com.fenrotra.equiemandroid.R.layout.fragment_order_receipt);
      sKeys.put("layout/fragment_order_status_0", com.fenrotra.equiemandroid.R.layout.fragment_order_status);
      sKeys.put("layout/fragment_profile_0", com.fenrotra.equiemandroid.R.layout.fragment_profile);
      sKeys.put("layout/fragment_profile_add_payment_0", com.fenrotra.equiemandroid.R.layout.fragment_profile_add_payment);
      sKeys.put("layout/fragment_profile_attributes_0", com.fenrotra.equiemandroid.R.layout.fragment_profile_attributes);
      sKeys.put("layout/fragment_profile_building_selection_0", com.fenrotra.equiemandroid.R.layout.fragment_profile_building_selection);
      sKeys.put("layout/fragment_profile_detail_0", com.fenrotra.equiemandroid.R.layout.fragment_profile_detail);
      sKeys.put("layout/fragment_profile_payment_0", com.fenrotra.equiemandroid.R.layout.fragment_profile_payment);
      sKeys.put("layout/fragment_profile_preference_0", com.fenrotra.equiemandroid.R.layout.fragment_profile_preference);
      sKeys.put("layout/fragment_search_category_0", com.fenrotra.equiemandroid.R.layout.fragment_search_category);
      sKeys.put("layout/fragment_select_payment_method_0", com.fenrotra.equiemandroid.R.layout.fragment_select_payment_method);
      sKeys.put("layout/fragment_subscription_receipt_0", com.fenrotra.equiemandroid.R.layout.fragment_subscription_receipt);
      sKeys.put("layout/fragment_terms_condition_0", com.fenrotra.equiemandroid.R.layout.fragment_terms_condition);
      // Key and value both use fragment_beltelor, matching the tag checked in the case for
      // LAYOUT_FRAGMENTUBIPARK.
      sKeys.put("layout/fragment_beltelor_0", com.fenrotra.equiemandroid.R.layout.fragment_beltelor);
      sKeys.put("layout/fragment_vendor_bookable_product_detail_0", com.fenrotra.equiemandroid.R.layout.fragment_vendor_bookable_product_detail);
      sKeys.put("layout/fragment_vendor_deal_detail_0", com.fenrotra.equiemandroid.R.layout.fragment_vendor_deal_detail);
      sKeys.put("layout/fragment_vendor_detail_0", com.fenrotra.equiemandroid.R.layout.fragment_vendor_detail);
      sKeys.put("layout/fragment_vendor_list_0", com.fenrotra.equiemandroid.R.layout.fragment_vendor_list);
      sKeys.put("layout/fragment_vendor_product_detail_0", com.fenrotra.equiemandroid.R.layout.fragment_vendor_product_detail);
      sKeys.put("layout/fragment_vendor_profile_0", com.fenrotra.equiemandroid.R.layout.fragment_vendor_profile);
      sKeys.put("layout/fragment_vendor_subscription_detail_0", com.fenrotra.equiemandroid.R.layout.fragment_vendor_subscription_detail);
      sKeys.put("layout/fragment_vicinitee_pass_details_0", com.fenrotra.equiemandroid.R.layout.fragment_vicinitee_pass_details);
      sKeys.put("layout/item_featureflag_0", com.fenrotra.equiemandroid.R.layout.item_featureflag);
      sKeys.put("layout/item_vicinitee_card_0", com.fenrotra.equiemandroid.R.layout.item_vicinitee_card);
      sKeys.put("layout/list_item_access_control_category_0", com.fenrotra.equiemandroid.R.layout.list_item_access_control_category);
      sKeys.put("layout/list_item_booked_session_0", com.fenrotra.equiemandroid.R.layout.list_item_booked_session);
      sKeys.put("layout/list_item_booking_cart_checkout_product_0", com.fenrotra.equiemandroid.R.layout.list_item_booking_cart_checkout_product);
      sKeys.put("layout/list_item_building_info_0", com.fenrotra.equiemandroid.R.layout.list_item_building_info);
      sKeys.put("layout/list_item_cart_checkout_product_0", com.fenrotra.equiemandroid.R.layout.list_item_cart_checkout_product);
      sKeys.put("layout/list_item_cart_checkout_product_mod_0", com.fenrotra.equiemandroid.R.layout.list_item_cart_checkout_product_mod);
      sKeys.put("layout/list_item_charge_receipt_0", com.fenrotra.equiemandroid.R.layout.list_item_charge_receipt);
      sKeys.put("layout/list_item_checkout_profile_field_0", com.fenrotra.equiemandroid.R.layout.list_item_checkout_profile_field);
      sKeys.put("layout/list_item_comment_0", com.fenrotra.equiemandroid.R.layout.list_item_comment);
      sKeys.put("layout/list_item_credit_card_method_0", com.fenrotra.equiemandroid.R.layout.list_item_credit_card_method);
      sKeys.put("layout/list_item_current_activity_feed_order_0", com.fenrotra.equiemandroid.R.layout.list_item_current_activity_feed_order);
      sKeys.put("layout/list_item_current_subscribed_product_0", com.fenrotra.equiemandroid.R.layout.list_item_current_subscribed_product);
      sKeys.put("layout/list_item_delivery_radio_check_0", com.fenrotra.equiemandroid.R.layout.list_item_delivery_radio_check);
      sKeys.put("layout/list_item_event_0", com.fenrotra.equiemandroid.R.layout.list_item_event);
      sKeys.put("layout/list_item_hid_key_0", com.fenrotra.equiemandroid.R.layout.list_item_hid_key);
      sKeys.put("layout/list_item_history_activity_feed_order_0", com.fenrotra.equiemandroid.R.layout.list_item_history_activity_feed_order);
      sKeys.put("layout/list_item_history_subscribed_product_0", com.fenrotra.equiemandroid.R.layout.list_item_history_subscribed_product);
      sKeys.put("layout/list_item_home_0", com.fenrotra.equiemandroid.R.layout.list_item_home);
      sKeys.put("layout/list_item_news_article_0", com.fenrotra.equiemandroid.R.layout.list_item_news_article);
      sKeys.put("layout/list_item_order_receipt_0", com.fenrotra.equiemandroid.R.layout.list_item_order_receipt);
      sKeys.put("layout/list_item_popular_product_v2_0", com.fenrotra.equiemandroid.R.layout.list_item_popular_product_v2);
      sKeys.put("layout/list_item_post_attachment_0", com.fenrotra.equiemandroid.R.layout.list_item_post_attachment);
      sKeys.put("layout/list_item_post_attachment_header_0", com.fenrotra.equiemandroid.R.layout.list_item_post_attachment_header);
      sKeys.put("layout/list_item_post_related_info_0", com.fenrotra.equiemandroid.R.layout.list_item_post_related_info);
      sKeys.put("layout/list_item_post_related_info_header_0", com.fenrotra.equiemandroid.R.layout.list_item_post_related_info_header);
      sKeys.put("layout/list_item_product_0", com.fenrotra.equiemandroid.R.layout.list_item_product);
      sKeys.put("layout/list_item_product_v2_0", com.fenrotra.equiemandroid.R.layout.list_item_product_v2);
      sKeys.put("layout/list_item_profile_field_0", com.fenrotra.equiemandroid.R.layout.list_item_profile_field);
      sKeys.put("layout/list_item_quick_link_0", com.fenrotra.equiemandroid.R.layout.list_item_quick_link);
      sKeys.put("layout/list_item_radio_check_0", com.fenrotra.equiemandroid.R.layout.list_item_radio_check);
      sKeys.put("layout/list_item_receipt_profile_field_0", com.fenrotra.equiemandroid.R.layout.list_item_receipt_profile_field);
      sKeys.put("layout/list_item_search_0", com.fenrotra.equiemandroid.R.layout.list_item_search);
      sKeys.put("layout/list_item_search_category_0", com.fenrotra.equiemandroid.R.layout.list_item_search_category);
      sKeys.put("layout/list_item_search_vendor_0", com.fenrotra.equiemandroid.R.layout.list_item_search_vendor);
      sKeys.put("layout/list_item_vendor_bookable_product_0", com.fenrotra.equiemandroid.R.layout.list_item_vendor_bookable_product);
      sKeys.put("layout/list_item_vendor_bookable_product_group_0", com.fenrotra.equiemandroid.R.layout.list_item_vendor_bookable_product_group);
      sKeys.put("layout/list_item_vendor_bookable_product_session_0", com.fenrotra.equiemandroid.R.layout.list_item_vendor_bookable_product_session);
      sKeys.put("layout/list_item_vendor_deal_product_0", com.fenrotra.equiemandroid.R.layout.list_item_vendor_deal_product);
      sKeys.put("layout/list_item_vendor_product_0", com.fenrotra.equiemandroid.R.layout.list_item_vendor_product);
      sKeys.put("layout/list_item_vendor_product_header_0", com.fenrotra.equiemandroid.R.layout.list_item_vendor_product_header);
      sKeys.put("layout/list_item_vendor_product_mod_0", com.fenrotra.equiemandroid.R.layout.list_item_vendor_product_mod);
      sKeys.put("layout/list_item_vendor_product_multi_choice_0", com.fenrotra.equiemandroid.R.layout.list_item_vendor_product_multi_choice);
      sKeys.put("layout/list_item_vendor_product_single_choice_0", com.fenrotra.equiemandroid.R.layout.list_item_vendor_product_single_choice);
      sKeys.put("layout/list_item_vendor_product_text_choice_0", com.fenrotra.equiemandroid.R.layout.list_item_vendor_product_text_choice);
      sKeys.put("layout/list_item_vendor_subscription_product_0", com.fenrotra.equiemandroid.R.layout.list_item_vendor_subscription_product);
      sKeys.put("layout/quick_links_section_0", com.fenrotra.equiemandroid.R.layout.quick_links_section);
      sKeys.put("layout/search_overlay_0", com.fenrotra.equiemandroid.R.layout.search_overlay);
      // Last entry. A tag added to a switch case but not here would still bind through
      // getDataBinder, yet getLayoutId would return 0 for it.
      sKeys.put("layout/select_payment_method_item_0", com.fenrotra.equiemandroid.R.layout.select_payment_method_item);
    }
  }
}
