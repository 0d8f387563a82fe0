/*
 * Binds LoginActivity's id and password inputs and wires its login, register, forgot-credentials
 * and back buttons. inject stores the two form fields found by id, then gives each button its own
 * debouncing listener that passes the clicked view to viewClicked, which dispatches on the view
 * id. reset clears the two field references and leaves the listeners attached.
 */
package org.prilaza.sa.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andreabaccega.widget.FormEditText;

import org.prilaza.sa.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.LoginActivity target, Object source) {
    View view;
    // Both form fields are looked up before any listener is attached, so a missing id stops
    // injection with the quoted description.
    target.mIDEditText = (FormEditText) finder.findRequiredView(source, R.id.id, "field 'mIDEditText'");
    target.mPasswordEditText = (FormEditText) finder.findRequiredView(source, R.id.password, "field 'mPasswordEditText'");
    view = finder.findRequiredView(source, R.id.login, "method 'viewClicked'");
    // Debouncing ignores a second tap that comes before the first has been handled, so a quick
    // double tap on login cannot send two requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.viewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.register, "method 'viewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.viewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.forgot_username_or_password, "method 'viewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.viewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.back, "method 'viewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.viewClicked(v);
        }
      });
  }

  public static void reset(org.prilaza.sa.ui.activities.LoginActivity target) {
    target.mIDEditText = null;
    target.mPasswordEditText = null;
  }
}
