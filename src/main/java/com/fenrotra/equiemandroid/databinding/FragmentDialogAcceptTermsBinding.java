/*
 * Declares the view references of the accept-terms dialog layout together with a bindable view
 * model slot that a concrete subclass fills through setViewModel. The static inflate and bind
 * methods route to ViewDataBinding with R.layout.fragment_dialog_accept_terms, which picks that
 * subclass, so callers never construct it directly. Once a model is set, getViewModel hands back
 * that same instance until it is replaced.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.viewmodel.AcceptTCsDialogViewModel;

/**
 * Binding base for fragment_dialog_accept_terms: the dialog that asks the user to accept the
 * terms and conditions, with its checkbox and the accept and decline buttons.
 */
public abstract class FragmentDialogAcceptTermsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView contractImageView;

  @NonNull
  public final AppCompatButton negativeButton;

  @NonNull
  public final AppCompatButton positiveButton;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final ConstraintLayout terms;

  @NonNull
  public final CheckBox termsCheckBox;

  @NonNull
  public final TextView termsCheckBoxLabel;

  @NonNull
  public final TextView titleText;

  /**
   * Marked bindable so a change to it can be announced under its property id; it is null until a
   * model is set.
   */
  @Bindable
  protected AcceptTCsDialogViewModel mViewModel;

  /**
   * The views arrive in constructor order, already cast by the subclass; they are final and set
   * only here.
   */
  protected FragmentDialogAcceptTermsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView contractImageView,
      AppCompatButton negativeButton,
      AppCompatButton positiveButton,
      ContentLoadingProgressBar progressBar,
      ConstraintLayout terms,
      CheckBox termsCheckBox,
      TextView termsCheckBoxLabel,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contractImageView = contractImageView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.progressBar = progressBar;
    this.terms = terms;
    this.termsCheckBox = termsCheckBox;
    this.termsCheckBoxLabel = termsCheckBoxLabel;
    this.titleText = titleText;
  }

  /**
   * Implemented by the concrete binding for this layout; the annotation allows passing null.
   */
  public abstract void setViewModel(@Nullable AcceptTCsDialogViewModel viewModel);

  /**
   * Returns null when no model has been set or when null was passed.
   */
  @Nullable
  public AcceptTCsDialogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDialogAcceptTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, so any binding adapters come from DataBindingUtil's global
    // setting.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogAcceptTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the tree is added to root or root only lends layout parameters.
    return ViewDataBinding.<FragmentDialogAcceptTermsBinding>inflateInternal(inflater, R.layout.fragment_dialog_accept_terms, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialogAcceptTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogAcceptTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, leaving the caller to attach binding.getRoot().
    return ViewDataBinding.<FragmentDialogAcceptTermsBinding>inflateInternal(inflater, R.layout.fragment_dialog_accept_terms, null, false, component);
  }

  @NonNull
  public static FragmentDialogAcceptTermsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogAcceptTermsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout, since the layout id chooses the binding class that the
    // cast expects.
    return (FragmentDialogAcceptTermsBinding)bind(component, view, R.layout.fragment_dialog_accept_terms);
  }
}
