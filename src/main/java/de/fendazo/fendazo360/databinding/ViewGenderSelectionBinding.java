/*
 * Binds the view_gender_selection layout, whose ConstraintLayout root holds two IconView children
 * and two FendazoText labels, to typed references. inflate builds the tree and passes it to bind,
 * which looks up the four children by ID and builds the binding only if all exist. Only the
 * three-argument inflate is offered, so callers state the parent and attach choice themselves.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.IconView;
import de.fendazo.sharedui.widgets.FendazoText;

public final class ViewGenderSelectionBinding implements ViewBinding {
    @NonNull
    public final FendazoText femaleGenderLabel;

    @NonNull
    public final IconView genderFemale;

    @NonNull
    public final IconView genderMale;

    @NonNull
    public final FendazoText maleGenderLabel;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The two IconView and two FendazoText parameters are matched by position only, so a swap
     * against the call in bind compiles but binds the fields to each other's views.
     */
    private ViewGenderSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull FendazoText femaleGenderLabel, @NonNull IconView genderFemale, @NonNull IconView genderMale, @NonNull FendazoText maleGenderLabel) {
        this.rootView = rootView;
        this.femaleGenderLabel = femaleGenderLabel;
        this.genderFemale = genderFemale;
        this.genderMale = genderMale;
        this.maleGenderLabel = maleGenderLabel;
    }

    @NonNull
    public static ViewGenderSelectionBinding bind(@NonNull View rootView) {
        // id follows the lookup in progress; with genderMale missing, the first two succeed, id
        // stays at R.id.genderMale and the error names it.
        int id = R.id.femaleGenderLabel;
        FendazoText femaleGenderLabel = ViewBindings.findChildViewById(rootView, R.id.femaleGenderLabel);
        if (femaleGenderLabel != null) {
            id = R.id.genderFemale;
            IconView genderFemale = ViewBindings.findChildViewById(rootView, R.id.genderFemale);
            if (genderFemale != null) {
                id = R.id.genderMale;
                IconView genderMale = ViewBindings.findChildViewById(rootView, R.id.genderMale);
                if (genderMale != null) {
                    id = R.id.maleGenderLabel;
                    FendazoText maleGenderLabel = ViewBindings.findChildViewById(rootView, R.id.maleGenderLabel);
                    if (maleGenderLabel != null) {
                        // The ConstraintLayout cast runs only after all four children were found,
                        // so a root of another type fails here with a ClassCastException.
                        return new ViewGenderSelectionBinding((ConstraintLayout) rootView, femaleGenderLabel, genderFemale, genderMale, maleGenderLabel);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ViewGenderSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false returns the layout root for bind; the parent, if given, supplies
        // LayoutParams, and attaching by hand below requires a non-null parent.
        View root = inflater.inflate(R.layout.view_gender_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
