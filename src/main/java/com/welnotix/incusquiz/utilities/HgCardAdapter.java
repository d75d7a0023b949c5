package com.welnotix.incusquiz.utilities;

import androidx.cardview.widget.CardView;

/**
 * A pager adapter whose pages are cards.
 */
public interface HgCardAdapter {

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
