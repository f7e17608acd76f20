/*
 * Shows a list of AppItem rows, each with a name and a Glide-loaded icon, and opens the item's
 * link in another app when its card is tapped. RecyclerView calls onCreateViewHolder to inflate a
 * row and cache its views in AppViewHolder. It then calls onBindViewHolder to fill that row from
 * apps and attach the tap handler. The row count comes from the constructor's count rather than
 * from the list.
 */
package app.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvaza.lyrically.makemyvideostatus.R;
import com.torvaza.lyrically.makemyvideostatus.utls.AppUtils;
import app.ui.model.AppItem;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    Context context;
    /**
     * Number of rows reported to RecyclerView. Row p reads apps.get(p), so count must be no larger
     * than apps.size(), or binding throws IndexOutOfBoundsException.
     */
    int count;
    private List<AppItem> apps;

    public AppListAdapter(Context context,List<AppItem> apps,int count) {
        this.apps = apps;
        this.context=context;
        this.count=count;
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, final int position) {

        final AppItem app = apps.get(position);

        holder.nameText.setText(app.getName());

        Glide.with(context).load(app.getIcon()).
                into(holder.logoImage);
        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The link is opened only when AppUtils reports a network; otherwise a short toast
                // is shown and nothing is started.
                if (AppUtils.isNetworkAvailable(context))
                    {
                        Uri uri = Uri.parse(app.getLink());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // NO_HISTORY keeps the opened screen out of the back stack once it is
                        // left, and NEW_DOCUMENT with MULTIPLE_TASK asks for a separate task for
                        // it.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            // Throws ActivityNotFoundException when no app handles the flagged
                            // intent, which sends control to the retry below.
                            context.startActivity(goToMarket);
                        }
                        catch (ActivityNotFoundException e) {
                            // Retries with a plain ACTION_VIEW intent that carries none of the
                            // task flags. Where no app opens the link either, nothing is started.
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(app.getLink())));
                            }
                            catch (ActivityNotFoundException e2) {
                                e2.printStackTrace();
                            }
                        }

                }
                else
                {
                    Toast.makeText(context,"No Internet Conection Available", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_data_list_row_frm, viewGroup, false);
        return new AppViewHolder(view);
    }

    @Override
    public int getItemCount() {

        return count;
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public ImageView logoImage;
        public LinearLayout cardLayout;


        /**
         * Looks up the row's views once per holder so every bind reuses them; cardLayout is the
         * view that receives the tap handler.
         */
        public AppViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.txt_appname);
            logoImage = view.findViewById(R.id.img_logo);
            cardLayout = view.findViewById(R.id.main_card);
        }
    }
}
