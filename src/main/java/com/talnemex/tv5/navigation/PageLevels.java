package com.talnemex.tv5.navigation;

import java.util.HashMap;

/**
 * Depth of each page in a flow: PageStack keeps a page for back navigation only when a deeper one
 * opens. Pages without a level give -1.
 */
public class PageLevels {
    private static PageLevels instance;
    private final HashMap<String, Integer> levels = new HashMap<>();

    private PageLevels() {
    }

    public static PageLevels getInstance() {
        if (instance == null) {
            instance = new PageLevels();
        }
        return instance;
    }

    public void setLevel(String pageName, int level) {
        levels.put(pageName, level);
    }

    public int getLevel(String pageName) {
        final Integer level = levels.get(pageName);
        return level == null ? -1 : level;
    }
}
