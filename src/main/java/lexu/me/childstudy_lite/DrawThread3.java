package lexu.me.childstudy_lite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;

/**
 * Game screen that draws seven bug sprites over a pre-rendered grass background. xs, ys,
 * showAnimal, zoom_Animal and animal are parallel arrays indexed by sprite, so all must keep the
 * same length of seven.
 */
class DrawThread3 extends Thread {

	// ---| переменные для меню версии |---
	public static double MenuSize;
	/**
	 * Static, so it is shared by every instance; mRestart sets it back to 0.01.
	 */
	static double textSize = 0.01;

	static final long FPS = 60;
	/**
	 * Static, so setRunning on any instance starts or stops the loop of every DrawThread3, and a
	 * new thread loops only after setRunning(true).
	 */
	private static volatile boolean runFlag = false;

	private SurfaceHolder surfaceHolder;

	private float screenWidth;

	boolean playingOk = false;
	boolean playingFinish = false;
	/**
	 * mRestart sets this to 1 and findCollisions drops it to 0 when it reports the level end, so
	 * result 2 comes once per level.
	 */
	int repeat = 1;

	// массив анимашек будет лежать в этом массиве
	private Bitmap[] animal;

	Bitmap mBg;

	private Paint drawPaint = new Paint();

	// кол-во анимашек
	int summAnimal;
	// массив случайных координат - X
	double[] xs;
	// массив координат - Y
	double[] ys;
	// массив определяющий, какую из анимашек показывать
	boolean[] showAnimal;
	// анимировать "Лопание мыльных пузырей"
	double[] zoom_Animal;

	/**
	 * Screen sizes must truncate to at least 1, or createBitmap throws. X positions fall in (-half
	 * width, screen_x_max - half width], so a sprite may hang half off either edge. Rows are
	 * fixed: with height 1000 and an 80 px sprite, tops are at 160, 260 ... 760, centring sprites
	 * from 20% to 80% of the height. The grass is stamped once into mBg so a frame needs only one
	 * background draw; stamps are shifted by -50 so pieces can start off the top and left edges.
	 */
	public DrawThread3(SurfaceHolder surfaceHolder, Resources resources,
			float screen_x_max, float screen_y_max) {

		this.surfaceHolder = surfaceHolder;
		this.screenWidth = screen_x_max;

		// загружаем анимашки
		animal = new Bitmap[] {
				BitmapFactory.decodeResource(resources, R.drawable.bug_2),
				BitmapFactory.decodeResource(resources, R.drawable.bug_2),
				BitmapFactory.decodeResource(resources, R.drawable.bug_3),
				BitmapFactory.decodeResource(resources, R.drawable.bug_3),
				BitmapFactory.decodeResource(resources, R.drawable.bug),
				BitmapFactory.decodeResource(resources, R.drawable.bug_2),
				BitmapFactory.decodeResource(resources, R.drawable.bug) };

		// Filtering applies to the background stamps and mBg; sprites in run are drawn with a null
		// paint and do not get it.
		drawPaint.setAntiAlias(false);
		drawPaint.setFilterBitmap(true);

		// findCollisions decrements this on each hit, but the level-end test reads showAnimal, not
		// this counter.
		summAnimal = animal.length; // узнаем кол-во анимашек

		// в этой переменной будем хранить половину ширины анимашки
		int animalXcenter = animal[0].getWidth() / 2;
		// в этой переменной будем хранить половину высоты анимашки
		int animalYcenter = animal[0].getHeight() / 2;

		// генерируем массив координат по оси X (со случайным значением)
		xs = new double[] {
				screen_x_max - screen_x_max * Math.random() - animalXcenter,
				screen_x_max - screen_x_max * Math.random() - animalXcenter,
				screen_x_max - screen_x_max * Math.random() - animalXcenter,
				screen_x_max - screen_x_max * Math.random() - animalXcenter,
				screen_x_max - screen_x_max * Math.random() - animalXcenter,
				screen_x_max - screen_x_max * Math.random() - animalXcenter,
				screen_x_max - screen_x_max * Math.random() - animalXcenter };

		// генерируем массив координат по оси Y
		ys = new double[] { screen_y_max - screen_y_max * 0.8 - animalYcenter,
				screen_y_max - screen_y_max * 0.7 - animalYcenter,
				screen_y_max - screen_y_max * 0.6 - animalYcenter,
				screen_y_max - screen_y_max * 0.5 - animalYcenter,
				screen_y_max - screen_y_max * 0.4 - animalYcenter,
				screen_y_max - screen_y_max * 0.3 - animalYcenter,
				screen_y_max - screen_y_max * 0.2 - animalYcenter };

		// массив который определяет, отображать анимашку или не отображать
		showAnimal = new boolean[] { true, true, true, true, true, true, true };
		// массив для анимированния показа анимашек
		zoom_Animal = new double[] { 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0 };

		// //////////картинка - фон/////
		// подготавливаем под неё оперативную память
		mBg = Bitmap.createBitmap((int) screen_x_max, (int) screen_y_max,
				Bitmap.Config.ARGB_8888);
		// Стираем её
		mBg.eraseColor(Color.parseColor("#668000"));
		// загружаем кусочки шаблона процедурно-генерируемой травы 
		Bitmap[] lists = new Bitmap[] {
				BitmapFactory.decodeResource(resources, R.drawable.l1),
				BitmapFactory.decodeResource(resources, R.drawable.l2),
				BitmapFactory.decodeResource(resources, R.drawable.l3),
				BitmapFactory.decodeResource(resources, R.drawable.l4),
				BitmapFactory.decodeResource(resources, R.drawable.l5),
				BitmapFactory.decodeResource(resources, R.drawable.l6),
				BitmapFactory.decodeResource(resources, R.drawable.l7),
				BitmapFactory.decodeResource(resources, R.drawable.l8)};
		// попробуем создать канвас для mBg
		Canvas canvas = new Canvas(mBg);
		// повторяем 150 раз
		for (int i = 0; i < 150; i++)
			// рисуем на mBg (встроенный в него канвас) траву, которая состоит из
			// множества кусочков шаблона
			canvas.drawBitmap(lists[(int) (Math.random() * lists.length)],
					(float) (Math.random() * screen_x_max -50),
					(float) (Math.random() * screen_y_max - 50), drawPaint);
		

	}

	// ------| метод для перезапуска уровня.
	// отображаем все анимашки на новых случайных местах. |--------
	public void mRestart() {
		// Only x positions are re-randomised; ys keep their fixed rows. playingOk and
		// playingFinish are not reset here.
		for (int i = 0; i < showAnimal.length; i++) {

			showAnimal[i] = true;

			// в этой переменной будем хранить половину ширины анимашки
			int animalXcenter = animal[0].getWidth() / 2;

			// генерируем массив координат по оси X (со случайным значением)
			xs = new double[] {
					screenWidth - screenWidth * Math.random() - animalXcenter,
					screenWidth - screenWidth * Math.random() - animalXcenter,
					screenWidth - screenWidth * Math.random() - animalXcenter,
					screenWidth - screenWidth * Math.random() - animalXcenter,
					screenWidth - screenWidth * Math.random() - animalXcenter,
					screenWidth - screenWidth * Math.random() - animalXcenter,
					screenWidth - screenWidth * Math.random() - animalXcenter };

			// изменяем значение кол-ва анимашек
			summAnimal = animal.length;

		}
		// восстанавливаем массив дляц анимирования показа анимашек
		zoom_Animal = new double[] { 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0 };

		textSize = 0.01;
		// Re-arms the one-shot level-end report in findCollisions.
		repeat = 1;
	}

	// ------| метод для очистки всех отрисованных объектов
	// после закрытия этого окна |--------
	public void myClearAll() {
		// Call only after the draw loop has stopped, since run reads mBg and animal every frame
		// and mBg is null afterwards. Exceptions are swallowed, so a partial cleanup is silent.
		try {
			for (int i = 0; i < animal.length; i++) {
				animal[i].recycle();
			}
			mBg.recycle();
			mBg = null;
			System.gc();
		} catch (Exception e) {
		}
	}

	public void setRunning(boolean run) {
		runFlag = run;
	}

	// ------- метод для нажатия на экран
	// возвращает: 0 - вне какой-либо анимашки, значит ошибка
	// 1 - попал на анимашку
	// 2 - перейти к следующему уровню
	public int findCollisions(float x, float y) {
		// Returns 0 for a miss, 1 for a hit and 2 when the hit cleared the last visible sprite;
		// any exception also yields 0.
		int result = 0;

		try {

			// обьявляем переменные для определения попадания по меще
			int animHeight = animal[0].getHeight();
			// Every sprite is tested with the size of animal[0] at its unscaled rectangle. The
			// comparisons are strict, so a tap exactly on an edge misses.
			int animWidth = animal[0].getWidth();
			int animCount = xs.length;

			// Stops at the first hit, so where sprites overlap one tap pops only the lowest index.
			for (int i = 0; i < animCount; i++) {
				// анимашка, которая только что была хлопнутая.... хлопаем
				// дальше
				if (showAnimal[i] == false)
					continue;

				// попали куда надо, значит нашли нужный индекс
				// проверяем все 4 стороны
				if (x > xs[i] && x < xs[i] + animWidth && y > ys[i]
						&& y < ys[i] + animHeight) {
					showAnimal[i] = false; // делаем так,чтобы анимашка просто
											// исчезла с экрана
					summAnimal -= 1;
					playingOk = true;
					break;
				}
			}

			// проверяем условие окончания уровня
			int summtrues = 0;
			// Breaks at the first visible sprite, so summtrues is only 0 or 1: it answers whether
			// any are left.
			for (int i = 0; i < showAnimal.length; i++) {
				if (showAnimal[i] == true) {
					summtrues += 1;
					break;
				}
			}
			// если закончилось
			if (summtrues == 0 && repeat == 1) {
				playingFinish = true;
				repeat = repeat - 1;
			}

			// возвращаем результат
			if (playingFinish == true) {
				// Finish is checked first, so the tap that clears the level returns 2, not 1.
				playingFinish = false;
				playingOk = false;
				result = 2;
			} else if (playingOk == true) {
				playingOk = false;
				result = 1;
			}

		} catch (Exception e) {
		}
		return result;
	}

	// ------- метод для нажатия на экран. Он нажатие UP.
	// всегда возвращает 0
	public int findCollisionsUp(float x, float y) {
		int result = 0;
		return result;
	}

	// ---------| основной метод окна с игрой |----------------
	@Override
	public void run() {
		// 1000 / 60 in integer math is 16 ms, so frames aim at about 62 per second.
		long ticksPS = 1000 / FPS;
		long startTime;
		long sleepTime;

		while (runFlag) {

			startTime = System.currentTimeMillis();
			Canvas canvas = null;
			try {

				// lockCanvas may return null while the surface is not ready; the frame then draws
				// nothing but still sleeps.
				canvas = surfaceHolder.lockCanvas(null);
				synchronized (surfaceHolder) {
					if (canvas != null) {
					
						canvas.drawBitmap(mBg, 0, 0, drawPaint);

						// проходимся по массиву размеров анимашек
						for (int i = 0; i < showAnimal.length; i++) {

							// пробуем отобразить (анимация уменьшения)
							if (showAnimal[i] == true || zoom_Animal[i] > 0.01) {

								//ставим на заданные позиции X и Y
								Matrix matrix = new Matrix();
								matrix.postScale((float) zoom_Animal[i],
										(float) zoom_Animal[i]);
								// The scale is about the origin, so this shift of half the size
								// times (1 - zoom) keeps the shrink centred. For example, a 100 px
								// wide sprite at zoom 0.5 shifts 25 px and spans xs+25 to xs+75.
								matrix.postTranslate(
										(float) (xs[i] + (animal[i].getWidth() / 2) * (1 - zoom_Animal[i])),
										(float) (ys[i] + (animal[i].getHeight() / 2) * (1 - zoom_Animal[i])));
								// //////Завершаем отображение анимашки
								
								canvas.drawBitmap(animal[i], matrix, null);
							}
							// Shrinking starts only after a hit and after this frame's draw. From
							// 1.0 in steps of 0.05 the sprite is drawn for 20 frames, the last at
							// 0.05. The value keeps falling below zero, and the draw test keeps it
							// hidden until mRestart.
							if (showAnimal[i] == false)
								zoom_Animal[i] = zoom_Animal[i] - 0.05;
						}						
						
					}
				}
			} catch (Exception e) {
			} finally {
				// Posts only a canvas that was actually locked, and runs even when drawing threw,
				// so the surface is not left locked.
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);	
				}
			}
			// A frame longer than 16 ms still sleeps 10 ms, so the loop always pauses.
			sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
			try {
				if (sleepTime > 0)
					sleep(sleepTime);
				else
					sleep(10);
			} catch (Exception e) {
			}
		}
	}

}
