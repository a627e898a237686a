package app.iconpack;

import bitpit.launcher.R;

import kotlin.NoWhenBranchMatchedException;

public class SheetTile implements SheetItem {
    public final Title title;
    public final long key;
    public final int kind;

    @Override
    public final boolean sameKeyAs(Object obj) {
        SheetTile sheetTile = (SheetTile) obj;
        if (this.key == sheetTile.key) {
            return true;
        }
        return false;
    }

    @Override
    public final int compareTo(Object obj) {
        SheetTile sheetTile = (SheetTile) obj;
        int compareTo = this.title.compareTo(sheetTile.title);
        if (compareTo != 0) {
            return compareTo;
        }
        return 0;
    }

    @Override
    public final boolean isContentSame(Object obj) {
        SheetTile sheetTile = (SheetTile) obj;
        return false;
    }

    public boolean isSelected() {
        return false;
    }

    public void setCallback(TileListener tileListener) {
    }

    public SheetTile(Title title, long j, int i) {
        this.title = title;
        this.key = j;
        this.kind = i;
    }

    @Override
    public final int getLayoutRes() {
        int i;
        switch (TileKind.ordinal(this.kind)) {
            case 0:
                i = R.layout.dialog_sheet_tile_switch;
                break;
            case 1:
                i = R.layout.dialog_sheet_tile_no_selection_indicator;
                break;
            case 2:
                i = R.layout.dialog_sheet_tile_divider;
                break;
            case 3:
                i = R.layout.details_sheet_tile_secondary;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return i;
    }
}
