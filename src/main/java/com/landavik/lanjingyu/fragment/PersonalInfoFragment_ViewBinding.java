/*
 * Binds PersonalInfoFragment's fourteen view fields from the inflated layout and clears them on
 * unbind. Four fields are bound as plain View and the rest by their concrete widget types.
 */
package com.landavik.lanjingyu.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.landavik.lanjingyu.R;

public class PersonalInfoFragment_ViewBinding implements Unbinder {

    private PersonalInfoFragment target;

    @UiThread
    public PersonalInfoFragment_ViewBinding(PersonalInfoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type, so the
        // layout must contain every listed id.
        target.mTvHeight = Utils.findRequiredViewAsType(
                source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
        target.mTvWeight = Utils.findRequiredViewAsType(
                source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
        target.mTvStature = Utils.findRequiredViewAsType(
                source, R.id.tv_stature, "field 'mTvStature'", TextView.class);
        target.mFblCity = Utils.findRequiredViewAsType(
                source, R.id.fbl_city, "field 'mFblCity'", FlexboxLayout.class);
        target.mFblLabel = Utils.findRequiredViewAsType(
                source, R.id.fbl_label, "field 'mFblLabel'", FlexboxLayout.class);
        target.mTvProfession = Utils.findRequiredViewAsType(
                source, R.id.tv_profession, "field 'mTvProfession'", TextView.class);
        target.mTvSingUp = Utils.findRequiredViewAsType(
                source, R.id.tv_singUp, "field 'mTvSingUp'", TextView.class);
        // findRequiredView checks only that the id exists and returns a plain View, matching the
        // View-typed fields used just for visibility.
        target.mFlId = Utils.findRequiredView(
                source, R.id.fl_id, "field 'mFlId'");
        target.mTvId = Utils.findRequiredViewAsType(
                source, R.id.tv_id, "field 'mTvId'", TextView.class);
        target.mFlStature = Utils.findRequiredView(
                source, R.id.fl_stature, "field 'mFlStature'");
        target.mFlSpeciality = Utils.findRequiredView(
                source, R.id.fl_speciality, "field 'mFlSpeciality'");
        target.mFblSpeciality = Utils.findRequiredViewAsType(
                source, R.id.fbl_speciality, "field 'mFblSpeciality'", FlexboxLayout.class);
        target.mFlProgram = Utils.findRequiredView(
                source, R.id.fl_program, "field 'mFlProgram'");
        target.mTvProgram = Utils.findRequiredViewAsType(
                source, R.id.tv_program, "field 'mTvProgram'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalInfoFragment target = this.target;
        // Calling unbind a second time throws rather than clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a later call hits the check above.
        this.target = null;

        // Each bound field is set to null so the fragment no longer holds the layout's views.
        target.mTvHeight = null;
        target.mTvWeight = null;
        target.mTvStature = null;
        target.mFblCity = null;
        target.mFblLabel = null;
        target.mTvProfession = null;
        target.mTvSingUp = null;
        target.mFlId = null;
        target.mTvId = null;
        target.mFlStature = null;
        target.mFlSpeciality = null;
        target.mFblSpeciality = null;
        target.mFlProgram = null;
        target.mTvProgram = null;
    }
}
