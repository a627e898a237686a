/*
 * Represents one entry in a sheet list, identified by a numeric key, ordered by its title and
 * drawn with a layout chosen from its kind.
 */
package app.iconpack;

import bitpit.launcher.R;

import kotlin.NoWhenBranchMatchedException;

public class SheetTile implements SheetItem {
    public final Title title;
    public final long key;
    public final int kind;

    /**
     * Identity rests on the key alone; the argument must be a SheetTile or the cast throws
     * ClassCastException.
     */
    @Override
    public final boolean sameKeyAs(Object obj) {
        return this.key == ((SheetTile) obj).key;
    }

    /**
     * Only titles are compared, so tiles with different keys but equal titles sort as equal.
     */
    @Override
    public final int compareTo(Object obj) {
        return this.title.compareTo(((SheetTile) obj).title);
    }

    @Override
    public final boolean isContentSame(Object obj) {
        SheetTile sheetTile = (SheetTile) obj;
        return false;
    }

    /**
     * This method is not final, so a subclass can report a selection; the base tile reports none.
     */
    public boolean isSelected() {
        return false;
    }

    public void setCallback(TileListener tileListener) {
    }

    public SheetTile(Title title, long key, int kind) {
        this.title = title;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public final int getLayoutRes() {
        // The kind becomes an ordinal from 0 to 3, and each ordinal picks one layout resource; any
        // other ordinal throws NoWhenBranchMatchedException.
        switch (TileKind.ordinal(this.kind)) {
            case 0:
                return R.layout.dialog_sheet_tile_switch;
            case 1:
                return R.layout.dialog_sheet_tile_no_selection_indicator;
            case 2:
                return R.layout.dialog_sheet_tile_divider;
            case 3:
                return R.layout.details_sheet_tile_secondary;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
