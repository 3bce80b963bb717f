/*
 * Spinning dialog that ignores the back key unless its ExtProgressAsyncTask is marked revocable.
 * When it is, the base dialog handling runs and cancels the dialog if the dialog is cancelable.
 */
package unnamed;

import android.content.Context;

import jp.quatenex.line.android.common.helper.ExtProgressAsyncTask;
import jp.quatenex.line.android.common.view.CenterLockedSpinningDialog;

/**
* Revocable 옵션을 처리하기 위해 Dialog를 새로 정의합니다.
*/
public final class RevocableTaskDialog extends CenterLockedSpinningDialog {

   final ExtProgressAsyncTask task;
   
   public RevocableTaskDialog(ExtProgressAsyncTask _task, Context context) {
       super(context);
       this.task = _task;
   }
   
   @Override
   public final void onBackPressed() {
       if (task.isRevocableTask) {
           super.onBackPressed();
       }
   }
}
