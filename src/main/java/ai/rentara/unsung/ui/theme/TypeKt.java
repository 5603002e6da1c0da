package ai.rentara.unsung.ui.theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

/**
 * Single shared Typography for the app; only five styles are given explicitly.
 */
public final class TypeKt {
    /**
     * Each TextStyle sets size, weight, family and line height; the trailing int is a
     * default-argument mask telling the constructor which remaining parameters keep defaults, as
     * is 26943 for Typography, so changing which arguments are passed requires changing the masks
     * too.
     */
    private static final Typography UnsungTypography = new Typography(new TextStyle(0L, TextUnitKt.getSp(24), FontWeight.Bold, FontFamily.Default, 0L, 0, TextUnitKt.getSp(30), 16646105), new TextStyle(0L, TextUnitKt.getSp(18), FontWeight.Bold, FontFamily.Default, 0L, 0, TextUnitKt.getSp(24), 16646105), new TextStyle(0L, TextUnitKt.getSp(16), FontWeight.Normal, FontFamily.Default, 0L, 0, TextUnitKt.getSp(24), 16646105), new TextStyle(0L, TextUnitKt.getSp(14), FontWeight.Normal, FontFamily.Default, 0L, 0, TextUnitKt.getSp(20), 16646105), new TextStyle(0L, TextUnitKt.getSp(14), FontWeight.Medium, FontFamily.Default, 0L, 0, TextUnitKt.getSp(18), 16646105), 26943);

    public static final Typography getUnsungTypography() {
        return UnsungTypography;
    }
}
