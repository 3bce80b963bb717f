/*
 * Click handler for a shipment tracking link in chat. It acts only when the tracking company key
 * and name resolve to TrackingType.THAILAND_POST. In that case it copies the tracking id to the
 * clipboard, confirms with a short toast, and opens a tracking page built from
 * Environments.SHOPPING_API_BASE_URL. For any other tracking type the click does nothing.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.linecorp.lineec.android.adapter.AbsViewHolder;
import com.linecorp.lineec.android.data.model.order.ChatOrderTrackingModel;
import com.linecorp.lineec.android.data.type.TrackingType;
import com.linecorp.lineec.android.definition.Environments;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;
import com.linecorp.lineec.android.util.UIUtils;

public final class TrackingLinkClickListener extends OnSafeViewClickListener
{
    final AbsViewHolder holder;
    final ChatOrderTrackingModel model;
    
    public TrackingLinkClickListener(ChatOrderTrackingModel chatordertrackingmodel, AbsViewHolder absviewholder)
    {
        super();
        model = chatordertrackingmodel;
        holder = absviewholder;
    }
    
    @Override
	public final void onSafeClick(View v) throws Exception
    {
        if (TrackingType.getTrackingType(model.trackingCompanyKey, model.trackingCompany) ==
        		TrackingType.THAILAND_POST) {
            UIUtils.copyToClipboard(holder.getActivity(), model.trackingId);
            // The toast shows the id followed by the word copied.
            Toast.makeText(holder.getActivity(), String.format("%s copied", new Object[] { model.trackingId }), Toast.LENGTH_SHORT).show();
            // The page URL is the http scheme, then the base URL, then the /web/tracking path. The
            // tracking id is not part of the URL.
            Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse((new StringBuilder("http://")).append(Environments.SHOPPING_API_BASE_URL)
							.append("/web/tracking").toString()));
			holder.getActivity().startActivity(intent);
        }
    }
}
