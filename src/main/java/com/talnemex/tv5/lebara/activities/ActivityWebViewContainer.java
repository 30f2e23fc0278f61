/*
 * Container screen that reuses ActivityDetailsLand unchanged and adds no behaviour.
 */
package com.talnemex.tv5.lebara.activities;

import com.talnemex.tv5.activity.ActivityDetailsLand;

public class ActivityWebViewContainer extends ActivityDetailsLand {
}
