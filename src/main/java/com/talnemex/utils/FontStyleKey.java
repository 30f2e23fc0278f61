/*
 * Immutable cache key pairing a font family name with a style int; two keys are equal only when
 * both parts match, so ("serif", 1) and ("serif", 2) are separate entries.
 */
package com.talnemex.utils;

final class FontStyleKey {
    private final String family;
    private final int style;

    /**
     * family must not be null, because equals and hashCode call methods on it without a check.
     */
    public FontStyleKey(String family, int style) {
        this.family = family;
        this.style = style;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        FontStyleKey fontStyle = (FontStyleKey) o;

        if (style != fontStyle.style)
            return false;
        if (!family.equals(fontStyle.family))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = family.hashCode();
        result = 31 * result + style;
        return result;
    }

    @Override
    public String toString() {
        return "FontStyle{" + "family='" + family + '\'' + ", style=" + style + '}';
    }
}
