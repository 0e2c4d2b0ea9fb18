package robospice.valrenex.com.robospice;

public final class R {
	public static final class string{
		public  final static int app_name = 0x7f0d0017; 
	}
	public static final class style{
		public static final int AppTheme = 0x7f0e0007;
		
	}
}
