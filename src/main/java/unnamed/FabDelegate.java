/*
 * Adapts a FloatingActionButton to the jg interface by forwarding each call to the button's own
 * members.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.design.widget.FloatingActionButton;

public class FabDelegate  implements jg {

	final FloatingActionButton fab;

	public FabDelegate(FloatingActionButton fab) {
		this.fab = fab;
	}

	@Override
	public float a() {
		// Half the size dimension as a float, so 56 gives 28.0 and an odd 41 gives 20.5.
		return fab.getSizeDimension() / 2f;
	}
	
	@Override
	public void a(int paddingLeft, int paddingTop, int paddingRight,
			int paddingBottom) {
		this.fab.b.set(paddingLeft, paddingTop, paddingRight, paddingBottom);
		// The raw values are stored in fab.b first. Each side of the applied padding is the
		// requested value plus the same FloatingActionButton.a(fab) amount: with 4 requested and 6
		// returned, every side gets 10.
		this.fab.setPadding(paddingLeft + FloatingActionButton.a(fab), paddingTop + FloatingActionButton.a(fab), 
				paddingRight + FloatingActionButton.a(fab), paddingBottom + FloatingActionButton.a(fab));
	}

	@Override
	public boolean b() {
		return fab.a;
	}

	@Override
	public void a(Drawable background) {
		FloatingActionButton.a(fab, background);
	}
			
}
