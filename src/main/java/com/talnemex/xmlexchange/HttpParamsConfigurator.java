/*
 * Defines four callbacks, each handed one parameter list to fill for its own category.
 */
package com.talnemex.xmlexchange;

import com.talnemex.utils.http.ParamList;

public interface HttpParamsConfigurator {

	void setNetworkParams(ParamList params);

	void setAuthParams(ParamList params);

	void setContentParams(ParamList params);

	void setAdParams(ParamList params);
}
