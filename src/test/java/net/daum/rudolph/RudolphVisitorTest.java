package net.daum.rudolph;

import junit.framework.TestCase;

public class RudolphVisitorTest extends TestCase {
}
