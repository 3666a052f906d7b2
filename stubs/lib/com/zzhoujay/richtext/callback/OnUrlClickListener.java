// Stand-in for RichText's OnUrlClickListener: asked first when a link is tapped; true means handled.
package com.zzhoujay.richtext.callback;

public interface OnUrlClickListener {

    boolean urlClicked(String url);
}
