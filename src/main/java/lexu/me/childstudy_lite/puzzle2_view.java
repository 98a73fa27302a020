package lexu.me.childstudy_lite;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * View for drawing. The draw thread and the size are static, so the activity's touch handlers
 * reach them without an instance.
 */
class puzzle2_view extends SurfaceView implements SurfaceHolder.Callback{					// делаем вью для вывода графики
	static DrawThreadPuzzle2 drawThread;										// ссылка на поток рисования
	static float maxX;
	static float maxY;
	public puzzle2_view(Context context)
	{
		super(context);														// задаем вызов интерфейса Surface
		getHolder().addCallback(this);
		// RGBA_8888 keeps the surface background transparent.
		getHolder().setFormat(PixelFormat.RGBA_8888);						// устанавливаем поддержку прозрачного фона внутри
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}
	public void surfaceCreated(SurfaceHolder holder) {
		
		// A new thread is built on each surface creation, using the view size at that moment.
		drawThread = new DrawThreadPuzzle2(getHolder(), getResources(), getWidth(), getHeight()); //передаем вспомогательную переменную (объект) для рисования
		drawThread.setRunning(true);										//разрешаем вывод
		drawThread.start();													//активируем поток
		// maxX and maxY stay 0 until the first surface is created.
		maxX = getWidth();
		maxY = getHeight();
	}
	
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		drawThread.setRunning(false);										//при уничтожении очищаем все и запрещаем выполнять какие-либо действия на экране
		// Join is retried after an interrupt, so myClearAll runs only once the thread has ended.
		while (retry)
			try
			{
				drawThread.join(); 
	 			retry = false;
			}
		catch (InterruptedException e)												//применяется для обработки исключений, возникающих при прерывании потока
		{}
		drawThread.myClearAll();
	}
	
	public static float getMaxX()
	{
		return maxX;
	}
	
	
	public static float getMaxY()
	{
		return maxY;
	}
	public static int touchDownXY(float x, float y)
	{
		// -1 means there is no draw thread yet. The activity ignores it.
		if (drawThread != null)
			return drawThread.findCollisions(x, y);
		else return -1;
	}
	
	public static int touchUpXY(float x, float y)
	{
		if (drawThread != null)
			return drawThread.findCollisionsUp(x, y); 
		else return -1;
	}
	
	/**
	 * Drag moves are dropped while there is no draw thread.
	 */
	public static void moveXY(float x, float y)
	{
		if (drawThread != null)
			drawThread.MovingObjects(x, y);
	}
	
}
