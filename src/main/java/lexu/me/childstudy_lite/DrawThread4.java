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
 * Game screen with seven butterfly sprites over a flower background baked once into mBg. xs, ys,
 * showAnimal, zoom_Animal and animal are indexed together and must all stay seven long.
 */
class DrawThread4 extends Thread {

	// ---| переменные для меню версии |---
	public static double MenuSize;
	/**
	 * Shared by all instances because it is static; mRestart restores 0.01.
	 */
	static double textSize = 0.01;

	static final long FPS = 60;
	/**
	 * One static flag for every DrawThread4: stopping one instance stops them all.
	 */
	private static volatile boolean runFlag = false;

	private SurfaceHolder surfaceHolder;

	private float screenWidth;

	boolean playingOk = false;
	boolean playingFinish = false;
	/**
	 * One-shot guard: level end is reported once, until mRestart sets this back to 1.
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
	 * Both screen sizes must truncate to at least 1 for createBitmap. X lies in (-half width,
	 * screen_x_max - half width]; with width 800 and a 100 px sprite that is (-50, 750]. Sprite
	 * centres sit on fixed rows at 20% to 80% of the height. The 150 flower stamps are random and
	 * offset by -50, so each run gets a different background.
	 */
	public DrawThread4(SurfaceHolder surfaceHolder, Resources resources,
			float screen_x_max, float screen_y_max) {

		this.surfaceHolder = surfaceHolder;
		this.screenWidth = screen_x_max;

		// загружаем анимашки
		animal = new Bitmap[] {
				BitmapFactory.decodeResource(resources, R.drawable.butterfly_1),
				BitmapFactory.decodeResource(resources, R.drawable.butterfly_2),
				BitmapFactory.decodeResource(resources, R.drawable.butterfly_3),
				BitmapFactory.decodeResource(resources, R.drawable.butterfly_3),
				BitmapFactory.decodeResource(resources, R.drawable.butterfly_1),
				BitmapFactory.decodeResource(resources, R.drawable.butterfly_2),
				BitmapFactory.decodeResource(resources, R.drawable.butterfly_1) };

		// Smooths the background stamps; sprites are drawn with a null paint and are not filtered.
		drawPaint.setAntiAlias(false);
		drawPaint.setFilterBitmap(true);

		// Decremented per hit but not used to detect the level end.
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
		// массив для анимирования показа анимашек
		zoom_Animal = new double[] { 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0 };

		// //////////картинка - фон/////
		// подготавливаем под неё оперативную память
		mBg = Bitmap.createBitmap((int) screen_x_max, (int) screen_y_max,
				Bitmap.Config.ARGB_8888);
		// Стираем её
		mBg.eraseColor(Color.parseColor("#118800"));
		// загружаем кусочки шаблона процедурно-генерируемого фона из цветов
		Bitmap[] lists = new Bitmap[] {
				BitmapFactory.decodeResource(resources, R.drawable.flover1),
				BitmapFactory.decodeResource(resources, R.drawable.flover2),
				BitmapFactory.decodeResource(resources, R.drawable.flover4) };
		// попробуем создать канвас для mBg
		Canvas canvas = new Canvas(mBg);
		// повторяем 150 раз
		for (int i = 0; i < 150; i++)
			// рисуем на mBg (встроенный в него канвас) цветы, которые состоят из
			// множества кусочков шаблона
			canvas.drawBitmap(lists[(int) (Math.random() * lists.length)],
					(float) (Math.random() * screen_x_max -50),
					(float) (Math.random() * screen_y_max - 50), drawPaint);
		

	}

	// ------| метод для перезапуска уровня. отображаем все анимашки на
	// новых случайных местах. |--------
	public void mRestart() {
		// Re-shows every sprite and re-randomises x only; rows stay fixed. The hit flags playingOk
		// and playingFinish carry over.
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

			summAnimal = animal.length;

		}
		// восстанавливаем массив дляц анимирования показа анимашек
		zoom_Animal = new double[] { 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0 };

		textSize = 0.01;
		// Lets findCollisions report the next level end.
		repeat = 1;
	}

	// ------| метод для очистки всех отрисованных объектов после
	// закрытия этого окна |--------
	public void myClearAll() {
		// Stop the loop first, because run draws mBg and animal each frame and mBg becomes null
		// here. Failures inside are swallowed.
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
		// 0 means a miss, 1 a hit and 2 that the last visible sprite was just hit; an exception
		// also gives 0.
		int result = 0;

		try {

			// обьявляем переменные для определения попадания по меще
			int animHeight = animal[0].getHeight();
			// All sprites use the size of animal[0] and ignore their current zoom; strict bounds
			// mean edge taps miss.
			int animWidth = animal[0].getWidth();
			int animCount = xs.length;

			// The first matching index wins, so overlapping sprites pop one per tap.
			for (int i = 0; i < animCount; i++) {
				// анимашка, которая только что была хлопнутая.... хлопаем
				// дальше
				if (showAnimal[i] == false)
					continue;

				// проверяем попадание в прямоугольник анимашки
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
			// Exits at the first visible sprite, giving 0 only when none remain.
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
				// Checked before the hit flag, so the clearing tap returns 2.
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
		// Integer division gives 16 ms per frame.
		long ticksPS = 1000 / FPS;
		long startTime;
		long sleepTime;

		while (runFlag) {

			startTime = System.currentTimeMillis();
			Canvas canvas = null;
			try {

				// A null canvas skips drawing for this frame.
				canvas = surfaceHolder.lockCanvas(null);
				synchronized (surfaceHolder) {
					if (canvas != null) {
			
					canvas.drawBitmap(mBg, 0, 0, drawPaint);
						
						// проходимся по массиву размеров анимашек
						for (int i = 0; i < showAnimal.length; i++) {

							// пробуем отобразить (анимация уменьшения)
							if (showAnimal[i] == true || zoom_Animal[i] > 0.01) {

								Matrix matrix = new Matrix();
								matrix.postScale((float) zoom_Animal[i],
										(float) zoom_Animal[i]);
								// The shift of half the size times (1 - zoom) keeps the shrink
								// centred: at zoom 0.5 a 100 px sprite is shifted 25 px.
								matrix.postTranslate(
										(float) (xs[i] + (animal[i].getWidth() / 2) * (1 - zoom_Animal[i])),
										(float) (ys[i] + (animal[i].getHeight() / 2) * (1 - zoom_Animal[i])));

								canvas.drawBitmap(animal[i], matrix, null);
							}
							// Applied after drawing. A popped sprite shrinks from 1.0 by 0.05 per
							// frame and shows for 20 frames, about a third of a second; the value
							// then stays below 0.01 until mRestart.
							if (showAnimal[i] == false)
								zoom_Animal[i] = zoom_Animal[i] - 0.05;
						}						
						
					}
				}
			} catch (Exception e) {
			} finally {
				// Unlocks only what was locked, even if drawing threw.
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			// An overrun frame still sleeps 10 ms.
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
