/*
 * Converts support-library RemoteInput descriptions into platform android.app.RemoteInput objects,
 * and delegates reading and writing reply results to the platform RemoteInput static methods.
 */
package unnamed;

import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.RemoteInputCompatBase;

public final class RemoteInputCompatHelper
{

    static Bundle getPlatformResults(Intent intent)
    {
        return RemoteInput.getResultsFromIntent(intent);
    }

    /**
     * A null input gives null. Otherwise each element is rebuilt with its result key, label,
     * choices, free-form flag and extras, keeping the array's order and length.
     */
    public static RemoteInput[] toPlatformRemoteInputs(RemoteInputCompatBase.RemoteInput aremoteinput[])
    {
        RemoteInput[] obj;
        if(aremoteinput == null)
        {
            obj = null;
        } else
        {
            obj = new RemoteInput[aremoteinput.length];
            for(int i = 0; i < aremoteinput.length; i++)
            {
                RemoteInputCompatBase.RemoteInput remoteinput = aremoteinput[i];
                obj[i] = (new android.app.RemoteInput.Builder(remoteinput.getResultKey())).setLabel(remoteinput.getLabel()).setChoices(remoteinput.getChoices()).setAllowFreeFormInput(remoteinput.getAllowFreeFormInput()).addExtras(remoteinput.getExtras()).build();
            }

        }
        return obj;
    }

    static void addResultsToIntent(RemoteInputCompatBase.RemoteInput aremoteinput[], Intent intent, Bundle bundle)
    {
        // The compat inputs are converted first, so a null array reaches the platform call as
        // null.
        RemoteInput.addResultsToIntent(toPlatformRemoteInputs(aremoteinput), intent, bundle);
    }
}
