// Stand-in for the Facebook SDK's GraphResponse: the response handed with a Graph API answer.
package com.facebook;

public class GraphResponse {
}
