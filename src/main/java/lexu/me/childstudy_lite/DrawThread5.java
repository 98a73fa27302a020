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
 * Game screen with seven fish over four background pictures laid out as screen quarters. Unlike
 * the other screens, the background is drawn live every frame, not baked into a bitmap.
 */
class DrawThread5 extends Thread {

	// ---| variables for freeVers |---
	public static double MenuSize;
	static double textSize = 0.01;

	static final long FPS = 60;
	/**
	 * Static: setRunning on any DrawThread5 controls the loop of every instance.
	 */
	private static volatile boolean runFlag = false;

	private SurfaceHolder surfaceHolder;

	private float screenWidth, screenHeight;

	boolean playingOk = false;
	boolean playingFinish = false;
	/**
	 * mRestart sets this to 1; the level end is reported once, then it is 0.
	 */
	int repeat = 1;

	// массивы с фоновыми картинками и анимашками
	private Bitmap[] picture, animal;
	// объекты трансформаций для фоновых картинок
	private Matrix[] matr;

	// объекты для отрисовывания фоновых изображений
	private Paint drawPaint = new Paint();

	// summ of animals
	int summAnimal;
	// array coord. x
	double[] xs;
	// array coord. y
	double[] ys;
	// array booling showing or not
	boolean[] showAnimal;
	// анимировать "Лопание мыльных пузырей"
	double[] zoom_Animal;

	int colorBg;

	/**
	 * X here is screen_x_max * random - half width, so a sprite centre lands anywhere in [0,
	 * screen_x_max); with width 800 and a 100 px fish, xs is in [-50, 750). Rows are fixed
	 * fractions of the height and are not in order: the first fish sits at 30% of the height from
	 * the top and the sixth at 22%.
	 */
	public DrawThread5(SurfaceHolder surfaceHolder, Resources resources,
			float screen_x_max, float screen_y_max) {

		this.surfaceHolder = surfaceHolder;
		this.screenWidth = screen_x_max;
		this.screenHeight = screen_y_max;

		picture = new Bitmap[] {
				BitmapFactory.decodeResource(resources, R.drawable.background5_1),
				BitmapFactory.decodeResource(resources, R.drawable.background5_2),
				BitmapFactory.decodeResource(resources, R.drawable.background5_3),
				BitmapFactory.decodeResource(resources, R.drawable.background5_4), };
	
		animal = new Bitmap[] {
				BitmapFactory.decodeResource(resources,
						R.drawable.fish_1),
				BitmapFactory.decodeResource(resources,
						R.drawable.fish_2),
				BitmapFactory.decodeResource(resources,
						R.drawable.fish_1),
				BitmapFactory.decodeResource(resources,
						R.drawable.fish_2),
				BitmapFactory.decodeResource(resources,
						R.drawable.fish_1),
				BitmapFactory.decodeResource(resources,
						R.drawable.fish_1),
				BitmapFactory.decodeResource(resources,
						R.drawable.fish_2) };

		// Filtering smooths the scaled quarter pictures; fish are drawn with a null paint.
		drawPaint.setAntiAlias(false);
		drawPaint.setFilterBitmap(true);

		// массив линейных трансформаций
		matr = new Matrix[] { new Matrix(), new Matrix(), new Matrix(),
				new Matrix() };
		// инициализация трансформаций: каждая картинка занимает четверть экрана
		matr[0].postScale(screenWidth / picture[0].getWidth() / 2,
				screenHeight / picture[0].getHeight() / 2);
		// Each factor is screen size / picture size / 2. A 200 px wide picture on an 800 px screen
		// scales by 2.0 to 400 px, exactly half the width.
		matr[1].postScale(screenWidth / picture[1].getWidth() / 2,
				screenHeight / picture[1].getHeight() / 2);
		matr[2].postScale(screenWidth / picture[2].getWidth() / 2,
				screenHeight / picture[2].getHeight() / 2);
		matr[3].postScale(screenWidth / picture[3].getWidth() / 2,
				screenHeight / picture[3].getHeight() / 2);

		// Translations come after the scale, so offsets are in screen pixels and place the
		// quarters top-left, top-right, bottom-left and bottom-right.
		matr[0].postTranslate(0, 0);
		matr[1].postTranslate(screenWidth / 2, 0);
		matr[2].postTranslate(0, screenHeight / 2);
		matr[3].postTranslate(screenWidth / 2,
				screenHeight / 2);

		// Decremented per hit, but the level end is taken from showAnimal.
		summAnimal = animal.length; // узнаем кол-во анимашек

		// переменная половины ширины анимашки
		int animalXcenter = animal[0].getWidth() / 2;
		// переменная половины высоты анимашки
		int animalYcenter = animal[0].getHeight() / 2;

		// массив координат по X (с рандомом)
		xs = new double[] { screen_x_max * Math.random() - animalXcenter,
				screen_x_max * Math.random() - animalXcenter,
				screen_x_max * Math.random() - animalXcenter,
				screen_x_max * Math.random() - animalXcenter,
				screen_x_max * Math.random() - animalXcenter,
				screen_x_max * Math.random() - animalXcenter,
				screen_x_max * Math.random() - animalXcenter };

		// массив координат по Y (фиксированный)
		ys = new double[] { screen_y_max - screen_y_max * 0.7 - animalYcenter,
				screen_y_max - screen_y_max * 0.38 - animalYcenter,
				screen_y_max - screen_y_max * 0.30 - animalYcenter,
				screen_y_max - screen_y_max * 0.25 - animalYcenter,
				screen_y_max - screen_y_max * 0.42 - animalYcenter,
				screen_y_max - screen_y_max * 0.78 - animalYcenter,
				screen_y_max - screen_y_max * 0.50 - animalYcenter };

		showAnimal = new boolean[] { true, true, true, true, true, true, true };

		// Fish start at different sizes and mRestart restores the same values. The smaller ones
		// vanish sooner after a hit: from 0.57 a fish is drawn for 12 frames, from 1.0 for 20.
		zoom_Animal = new double[] { 0.57, 0.93, 1.0, 1.0, 0.84, 0.60, 0.84 };

		// цвет фона
		colorBg = Color.parseColor("#C1FFDB");
	
	}

	// ------| метод для перезапуска уровня. отображаем все анимашки на
	// новых случайных местах. |--------
	public void mRestart() {
		// Re-shows all fish and re-randomises x only; rows, hit flags and the live background are
		// unchanged.
		for (int i = 0; i < showAnimal.length; i++) {

			showAnimal[i] = true;

			// в этой переменной будем хранить половину ширины анимашки
			int animalXcenter = animal[0].getWidth() / 2;

			// генерируем массив координат по оси X (со случайным значением)
			xs = new double[] { screenWidth * Math.random() - animalXcenter,
					screenWidth * Math.random() - animalXcenter,
					screenWidth * Math.random() - animalXcenter,
					screenWidth * Math.random() - animalXcenter,
					screenWidth * Math.random() - animalXcenter,
					screenWidth * Math.random() - animalXcenter,
					screenWidth * Math.random() - animalXcenter };

			summAnimal = animal.length;

		}
		// восстанавливаем массив дляц анимирования показа анимашек
		zoom_Animal = new double[] { 0.57, 0.93, 1.0, 1.0, 0.84, 0.60, 0.84 };

		textSize = 0.01;
		// Re-arms the level-end report.
		repeat = 1;
	}

	// ------| метод для очистки всех отрисованных объектов после
	// закрытия этого окна |--------
	public void myClearAll() {
		// Run the loop down first: run draws picture every frame, and picture is null afterwards.
		// Errors are swallowed.
		try {
			for (int i = 0; i < animal.length; i++) {
				animal[i].recycle();
			}
			for (int i = 0; i < picture.length; i++)
				picture[i].recycle();

			picture = null;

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
		// 0 means a miss, 1 a hit and 2 that the hit cleared the level; an exception also returns
		// 0.
		int result = 0;

		try {

			// обьявляем переменные для определения попадания по меще
			int animHeight = animal[0].getHeight();
			// The hit box is the unscaled animal[0] rectangle at xs, ys. A fish drawn at zoom 0.57
			// is centred inside a larger clickable area, and edge taps miss.
			int animWidth = animal[0].getWidth();
			int animCount = xs.length;

			// The first matching index wins, so overlapping fish pop one per tap.
			for (int i = 0; i < animCount; i++) {
				// анимашка, которая только что была хлопнутая.... хлопаем
				// дальше
				if (showAnimal[i] == false)
					continue;

				// проверяем попадание в прямоугольник анимашки
				if (x > xs[i] && x < xs[i] + animWidth && y > ys[i]
						&& y < ys[i] + animHeight) {
					showAnimal[i] = false; // чтобы анимашка просто
											// исчезла с экрана
					summAnimal -= 1;
					playingOk = true;
					break;
				}
			}

			// проверяем условие окончания уровня
			int summtrues = 0;
			// Breaks at the first visible fish, so the count is only 0 or 1.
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
				// Tested before the hit flag, so the clearing tap returns 2.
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
		// 1000 / 60 is 16 ms in integer math.
		long ticksPS = 1000 / FPS;
		long startTime;
		long sleepTime;

		while (runFlag) {

			startTime = System.currentTimeMillis();
			Canvas canvas = null;
			try {

				// While the surface is unavailable, a null canvas skips drawing.
				canvas = surfaceHolder.lockCanvas(null);
				synchronized (surfaceHolder) {
					if (canvas != null) {
				
					// заливаем весь экран цветом фона
					canvas.drawColor(colorBg);

						// Drawn in index order after the fill, so fish drawn later appear above
						// all four quarters.
						canvas.drawBitmap(picture[0], matr[0], drawPaint);
						canvas.drawBitmap(picture[1], matr[1], drawPaint);
						canvas.drawBitmap(picture[2], matr[2], drawPaint);
						canvas.drawBitmap(picture[3], matr[3], drawPaint);

						// проходимся по массиву размеров анимашек
						for (int i = 0; i < showAnimal.length; i++) {

							// пробуем отобразить (анимация уменьшения)
							if (showAnimal[i] == true || zoom_Animal[i] > 0.01) {
								// ставим на заданные позиции X и Y
								Matrix matrix = new Matrix();
								matrix.postScale((float) zoom_Animal[i],
										(float) zoom_Animal[i]);
								// Shifts by half the size times (1 - zoom) to keep the scaled fish
								// centred on its full-size box: at zoom 0.84 a 100 px fish moves 8
								// px.
								matrix.postTranslate(
										(float) (xs[i] + (animal[i].getWidth() / 2) * (1 - zoom_Animal[i])),
										(float) (ys[i] + (animal[i].getHeight() / 2) * (1 - zoom_Animal[i])));
								// //////Завершаем отображение анимашки
								canvas.drawBitmap(animal[i], matrix, null);
							}
							// Shrinks only after a hit, following this frame's draw; the value
							// keeps going negative and stays hidden until mRestart.
							if (showAnimal[i] == false)
								zoom_Animal[i] = zoom_Animal[i] - 0.05;
						}					

					}
				}
			} catch (Exception e) {
			} finally {
				// Unlocks only a locked canvas, including when drawing threw.
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
	
				}
			}
			// Frames over 16 ms still sleep 10 ms.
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
